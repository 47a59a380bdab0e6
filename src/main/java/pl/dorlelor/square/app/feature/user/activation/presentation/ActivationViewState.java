package pl.dorlelor.square.app.feature.user.activation.presentation;

import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.app.widget.TextInputFactory;
import pl.dorlelor.square.app.widget.TextInputModel;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * All four final fields are read from Translations.LoginTranslations once, when the constructor
 * runs.
 */
public final class ActivationViewState {

    private final TextInputModel titleInput;

    private final TextInputModel subtitleInput;

    private final TextAction primaryButton;

    private final TextAction secondaryButton;

    public ActivationViewState() {
        Translations.LoginTranslations loginTranslations = Translations.LoginTranslations.INSTANCE;
        // 8189 is a Kotlin default-argument mask with every one of the 13 parameter bits set
        // except value 2. Only the second argument, the title text, is used, and the other
        // parameters take their defaults.
        this.titleInput = TextInputFactory.createDefaulted$default(null, loginTranslations.getActivation().getTitle(), false, false, null, null, null, null, null, false, null, false, null, 8189, null);
        this.subtitleInput = TextInputFactory.createDefaulted$default(null, loginTranslations.getActivation().getSubtitle(), false, false, null, null, null, null, null, false, null, false, null, 8189, null);
        // Mask 14 sets bits 2, 4 and 8 but leaves bit 1 clear. Only the first argument, the label,
        // is used, and the three nulls fall back to their defaults.
        this.primaryButton = new TextAction(loginTranslations.getActivation().getPrimaryButton(), null, null, null, 14, null);
        this.secondaryButton = new TextAction(loginTranslations.getActivation().getSecondaryButton(), null, null, null, 14, null);
    }

    public final TextInputModel getTitleInput() {
        return this.titleInput;
    }

    public final TextInputModel getSubtitleInput() {
        return this.subtitleInput;
    }

    public final TextAction getPrimaryButton() {
        return this.primaryButton;
    }

    public final TextAction getSecondaryButton() {
        return this.secondaryButton;
    }
}
