/*
 * Builds the BLIK encourage login model from fixed translations: a title, a quick shortcut with
 * the large BLIK icon, a description row and two actions. Activate leads to
 * EncourageMainState.Consent and resign leads to EncourageMainState.Declined. The caller therefore
 * learns the user's choice from the state it receives. Each call returns a new LoginModel with the
 * same content.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentaion;

import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.LoginModel;
import pl.dorlelor.square.app.feature.blik.activation.encourage.main.presentation.EncourageMainState;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.QuickShortcutLoginModel;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.app.widget.WidgetId;
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow;
import pl.dorlelor.square.lib.translations.Translations;

public final class BlikEncourageLoginMapper {

    /**
     * Shared stateless instance, and the constructor is private.
     */
    public static final BlikEncourageLoginMapper instance = new BlikEncourageLoginMapper();

    public LoginModel create() {
        return new LoginModel(
                Translations.BlikTranslations.INSTANCE.getLoginEncourage().getTitle(),
                new QuickShortcutLoginModel(
                        new WidgetId("default"),
                        new ImageSource.IconImage(Icon.FeatureIcon.BLIK_L),
                        Translations.BlikTranslations.INSTANCE.getLoginEncourage().getShortcutTitle(),
                        null
                ),
                new SpacedDescriptionRow(Translations.BlikTranslations.INSTANCE.getLoginEncourage().getDescription()),
                new TextAction(Translations.BlikTranslations.INSTANCE.getLoginEncourage().getActivate(), EncourageMainState.Consent.INSTANCE),
                new TextAction(Translations.BlikTranslations.INSTANCE.getLoginEncourage().getResign(), EncourageMainState.Declined.INSTANCE)
        );
    }

    private BlikEncourageLoginMapper() {}
}
