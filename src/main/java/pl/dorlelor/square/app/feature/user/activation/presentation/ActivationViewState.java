/*
 * Holds the fixed content of the activation screen: title and subtitle inputs plus primary and
 * secondary button actions. All four are built once in the constructor from the activation group
 * of the login translations. The fields are final, so the content of a state object never changes
 * after construction.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.app.widget.TextInputFactory;
import pl.dorlelor.square.app.widget.TextInputModel;
import pl.dorlelor.square.lib.translations.Translations;

public final class ActivationViewState {

    private final TextInputModel titleInput;

    private final TextInputModel subtitleInput;

    private final TextAction primaryButton;

    private final TextAction secondaryButton;

    public ActivationViewState() {
        // All four texts come from the same activation group, looked up through this singleton,
        // which is read once into a local.
        Translations.LoginTranslations loginTranslations = Translations.LoginTranslations.INSTANCE;
        // Only the title text is given; the other parameters take their defaults.
        this.titleInput = TextInputFactory.INSTANCE.createDefaulted(new RichText(), loginTranslations.getActivation().getTitle());
        this.subtitleInput = TextInputFactory.INSTANCE.createDefaulted(new RichText(), loginTranslations.getActivation().getSubtitle());
        // Only the label is given; the action, enabled state and id take their defaults.
        this.primaryButton = new TextAction(loginTranslations.getActivation().getPrimaryButton());
        this.secondaryButton = new TextAction(loginTranslations.getActivation().getSecondaryButton());
    }

    /**
     * This getter and the three below return the instances built in the constructor on every call;
     * no copies are made.
     */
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
