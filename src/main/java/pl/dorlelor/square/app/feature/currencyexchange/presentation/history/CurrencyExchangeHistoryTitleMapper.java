package pl.dorlelor.square.app.feature.currencyexchange.presentation.history;

import kotlinx.datetime.o;

import pl.dorlelor.square.app.common.mapper.time.DateFormats;
import pl.dorlelor.square.app.common.util.TextNodeFactory;
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest;
import pl.dorlelor.square.app.widget.CaptionedInput;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;
import pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeHistoryTranslations;

/**
 * Stateless singleton; use INSTANCE.
 */
public final class CurrencyExchangeHistoryTitleMapper {

    public static final CurrencyExchangeHistoryTitleMapper INSTANCE = new CurrencyExchangeHistoryTitleMapper();

    private CurrencyExchangeHistoryTitleMapper() {
    }

    /**
     * The caption is always the custom-range label; only the value text varies with the filters.
     */
    public final CaptionedInput createHeader(CurrencyExchangeHistoryRequest.Filters filters) {
        return new CaptionedInput(
                Translations.CurrencyExchange.INSTANCE.getHistory().getFilter().getCustomDateRangePeriodLabel(),
                buildDateRange(filters),
                null, null, null, null, null, null, null, 508, null
        );
    }

    /**
     * A range needs both dates. With null filters or either bound missing, the value is empty
     * text, so a one-sided range is never shown.
     */
    private RichText buildDateRange(CurrencyExchangeHistoryRequest.Filters filters) {
        if (filters == null || filters.getMinTransactionDate() == null || filters.getMaxTransactionDate() == null) {
            return TextNodeFactory.createPlainText$default("", null, 1, null);
        }

        CurrencyExchangeHistoryTranslations.HistoryFilterTranslations historyTranslations = Translations.CurrencyExchange.INSTANCE.getHistory().getFilter();
        o minDate = filters.getMinTransactionDate();
        String startDate = minDate != null ? DateFormats.formatDayMonthYear(minDate) : null;
        if (startDate == null) {
            startDate = "";
        }
        o maxDate = filters.getMaxTransactionDate();
        String endDate = maxDate != null ? DateFormats.formatDayMonthYear(maxDate) : null;
        if (endDate == null) {
            endDate = "";
        }
        // Both dates are formatted as day, month and year before they go into the translated
        // description.
        return historyTranslations.getCustomDateRangeDescription(endDate, startDate);
    }
}
