package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentaion;

import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.LoginModel;
import pl.dorlelor.square.app.feature.blik.activation.encourage.main.presentation.EncourageMainState;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.QuickShortcutLoginModel;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Stateless singleton. The constructor is private, so use the shared instance.
 */
public final class BlikEncourageLoginMapper {

    public static final BlikEncourageLoginMapper instance = new BlikEncourageLoginMapper();

    /**
     * Builds a new login model on every call. The shortcut uses the default placeholder id,
     * activate leads to the consent state, and resign leads to the declined state.
     */
    public LoginModel create() {
        return new LoginModel(
                Translations.Blik.INSTANCE.getLogin().getTitle(),
                new QuickShortcutLoginModel(
                        Placeholder.Companion.getDefaultId(),
                        new ImageSource.IconImage(Icon.FeatureIcon.BLIK_L, null, 2, null),
                        Translations.Blik.INSTANCE.getLogin().getShortcut(),
                        null
                ),
                new SpacedDescriptionRow(Translations.Blik.INSTANCE.getLogin().getDescription(), null, 2, null),
                new TextAction(Translations.Blik.INSTANCE.getLogin().getActivate(), null, null, EncourageMainState.Consent.INSTANCE, 6, null),
                new TextAction(Translations.Blik.INSTANCE.getLogin().getResign(), null, null, EncourageMainState.Declined.INSTANCE, 6, null)
        );
    }

    private BlikEncourageLoginMapper() {}
}
