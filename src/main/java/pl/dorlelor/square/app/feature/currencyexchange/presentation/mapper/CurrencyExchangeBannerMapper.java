/*
 * Builds the activation banner for the currency exchange screen: an icon, translated title and
 * message, and an activate button bound to CurrencyExchangeAction.Idle, produced only when not
 * active.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper;

import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.feature.currencyexchange.CurrencyExchangeAction;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class CurrencyExchangeBannerMapper {

    public static final CurrencyExchangeBannerMapper INSTANCE = new CurrencyExchangeBannerMapper();

    private CurrencyExchangeBannerMapper() {
    }

    /**
     * Callers must treat null as no banner: active true gives null, active false gives a new
     * presentation on each call.
     */
    public final ImageMessagePresentation createBanner(boolean active) {
        if (!active) {
            return new ImageMessagePresentation(
                    new ImageSource.IconImage(Icon.ServiceIcon.CURRENCY),
                    Translations.CurrencyExchangeTranslations.INSTANCE.getActivationPrompt().title(),
                    Translations.CurrencyExchangeTranslations.INSTANCE.getActivationPrompt().message(),
                    new TextAction(Translations.CurrencyExchangeTranslations.INSTANCE.getActivationPrompt().activateButton(),
                            CurrencyExchangeAction.Idle.INSTANCE)
            );
        }
        return null;
    }

}
