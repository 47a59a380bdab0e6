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
     * A banner exists only for an inactive service; when active this returns null, so callers must
     * handle having no banner. Its button carries the Idle action.
     */
    public final ImageMessagePresentation createBanner(boolean active) {
        if (!active) {
            return new ImageMessagePresentation(
                    new ImageSource.IconImage(Icon.ServiceIcon.CURRENCY, null, 2, null),
                    Translations.CurrencyExchange.INSTANCE.getInactive().getTitle(),
                    Translations.CurrencyExchange.INSTANCE.getInactive().getMessage(),
                    new TextAction(Translations.CurrencyExchange.INSTANCE.getInactive().getButtonText(),
                            null, null, CurrencyExchangeAction.Idle.INSTANCE, 6, null)
            );
        }
        return null;
    }

}
