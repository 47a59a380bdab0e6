/*
 * Builds the captioned header for the history's custom date range: a translated label over text
 * made from the filter's minimum and maximum transaction dates, or empty text when either is
 * missing.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history;

import kotlinx.datetime.LocalDate;

import pl.dorlelor.square.app.common.domain.FlowFactory;
import pl.dorlelor.square.app.common.mapper.time.DateFormats;
import pl.dorlelor.square.app.common.util.TextNodeFactory;
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest;
import pl.dorlelor.square.app.widget.CaptionedInput;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;
import pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeHistoryTranslations;

public final class CurrencyExchangeHistoryTitleMapper {

    public static final CurrencyExchangeHistoryTitleMapper INSTANCE = new CurrencyExchangeHistoryTitleMapper();

    private CurrencyExchangeHistoryTitleMapper() {
    }

    /**
     * Pairs the label with the range text; the remaining arguments are fixed, two read-only values
     * from FlowFactory, the string none, a new Placeholder and nulls, so only the text varies with
     * the filters.
     */
    public final CaptionedInput createHeader(CurrencyExchangeHistoryRequest.Filters filters) {
        return new CaptionedInput(
                Translations.CurrencyExchangeTranslations.INSTANCE.getHistory().getFilter().getCustomDateRangePeriodLabel(),
                buildDateRange(filters),
                FlowFactory.INSTANCE.createReadOnlyValue(true), "none", FlowFactory.INSTANCE.createReadOnlyValue(null), null, null, Placeholder.Companion.create(), null
        );
    }

    private RichText buildDateRange(CurrencyExchangeHistoryRequest.Filters filters) {
        // Returns empty plain text unless both dates are present, so a half-set range shows
        // nothing.
        if (filters == null || filters.getMinTransactionDate() == null || filters.getMaxTransactionDate() == null) {
            return TextNodeFactory.INSTANCE.createPlainText("", null, null, null);
        }

        CurrencyExchangeHistoryTranslations.HistoryFilterTranslations historyTranslations = Translations.CurrencyExchangeTranslations.INSTANCE.getHistory().getFilter();
        LocalDate minDate = filters.getMinTransactionDate();
        // Dates are formatted day, month, year; each side falls back to an empty string when null.
        String startDate = minDate != null ? DateFormats.INSTANCE.formatDayMonthYear(minDate) : null;
        if (startDate == null) {
            startDate = "";
        }
        LocalDate maxDate = filters.getMaxTransactionDate();
        String endDate = maxDate != null ? DateFormats.INSTANCE.formatDayMonthYear(maxDate) : null;
        if (endDate == null) {
            endDate = "";
        }
        // The end date is passed first and the start date second; for a range from 1 March to 31
        // March the call gets the 31 March text, then the 1 March text.
        return historyTranslations.customDateRangeDescription(endDate, startDate);
    }
}
