package pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.OverlaySheet;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class CurrencyExchangeInfoMapper {

    public static final CurrencyExchangeInfoMapper INSTANCE = new CurrencyExchangeInfoMapper();

    private CurrencyExchangeInfoMapper() {
    }

    /**
     * Only this sheet has a button; the time and details sheets pass null in that place.
     */
    public final OverlaySheet createInactiveInfo() {
        return new OverlaySheet(
                new ImageSource.IconImage(Icon.ServiceIcon.CURRENCY_EXCHANGE_INACTIVE, null, 2, null),
                Translations.CurrencyExchange.INSTANCE.getInactive().getTitle(),
                CollectionsKt.listOf(Translations.CurrencyExchange.INSTANCE.getInactive().getMessage()),
                new TextAction(Translations.CurrencyExchange.INSTANCE.getInactive().getButtonText(), null, null, null, 14, null)
        );
    }

    /**
     * Uses the time icon and texts and shares no translations with the inactive sheets.
     */
    public final OverlaySheet createTimeInfo() {
        return new OverlaySheet(
                new ImageSource.IconImage(Icon.ServiceIcon.TIME, null, 2, null),
                Translations.CurrencyExchange.INSTANCE.getTime().getTitle(),
                CollectionsKt.listOf(Translations.CurrencyExchange.INSTANCE.getTime().getMessage()),
                null
        );
    }

    /**
     * Same icon as createInactiveInfo, but with its own inactive-details texts and no button.
     */
    public final OverlaySheet createInactiveDetails() {
        return new OverlaySheet(
                new ImageSource.IconImage(Icon.ServiceIcon.CURRENCY_EXCHANGE_INACTIVE, null, 2, null),
                Translations.CurrencyExchange.INSTANCE.getInactiveDetails().getTitle(),
                CollectionsKt.listOf(Translations.CurrencyExchange.INSTANCE.getInactiveDetails().getMessage()),
                null
        );
    }
}
