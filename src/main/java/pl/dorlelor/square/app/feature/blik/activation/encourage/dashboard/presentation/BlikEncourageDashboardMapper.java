/*
 * Builds the BLIK encourage card for the dashboard from fixed translations. The card is an image
 * message with the large BLIK icon, a header, a message and a positive button, wrapped in a
 * CtaCardHolder. Each call makes new objects with the same content.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation;

import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.blik.activation.encourage.main.presentation.EncourageMainState;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class BlikEncourageDashboardMapper {

    /**
     * Shared stateless instance, and the constructor is private.
     */
    public static final BlikEncourageDashboardMapper instance = new BlikEncourageDashboardMapper();

    public CtaCardHolder create() {
        ImageMessagePresentation description = new ImageMessagePresentation(
                new ImageSource.IconImage(Icon.FeatureIcon.BLIK_L),
                Translations.BlikTranslations.INSTANCE.getDashboardEncourage().getHeader(),
                Translations.BlikTranslations.INSTANCE.getDashboardEncourage().getMessage(),
                new TextAction(Translations.BlikTranslations.INSTANCE.getDashboardEncourage().getPositiveButton(), EncourageMainState.Consent.INSTANCE)
        );
        return new CtaCardHolder(description);
    }

    private BlikEncourageDashboardMapper() {}
}
