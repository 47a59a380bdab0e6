/*
 * Chooses which empty-state text the currency exchange history shows: the empty-history message
 * when no filter narrows the view, otherwise the empty-results message. It reads only the
 * transaction exchange types and the date picker's current selection.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.PeriodType;
import pl.dorlelor.square.app.widget.PickerWidget;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;
import pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeHistoryTranslations;

public final class CurrencyExchangeHistoryButtonMapper {

    public static final CurrencyExchangeHistoryButtonMapper INSTANCE = new CurrencyExchangeHistoryButtonMapper();

    private CurrencyExchangeHistoryButtonMapper() {
    }

    public final RichText mapFilterButton(HistoryViewState state, CurrencyExchangeHistoryRequest.Filters filters) {
        StateHolder dateRange;
        PickerWidget datePicker;
        // A null filters object counts the same as filters without transaction exchange types.
        boolean noTransactionTypes = (filters != null ? filters.getTransactionExchangeTypes() : null) == null;
        HistoryViewState.HistoryFilters filter = state != null ? state.getFilters() : null;
        if (filter == null || (datePicker = filter.getDatePicker()) == null) {
            dateRange = null;
        } else {
            dateRange = datePicker.getCurrentlyPicked();
        }
        // A missing state, filter, picker or selection counts as the default range, as does a
        // selection equal to the fallback period.
        boolean isDefaultDateRange = dateRange == null || dateRange.getCurrent() == PeriodType.Companion.getFallbackPeriod();

        // Example: types null and range at the fallback period give empty history; any types set,
        // or another period picked, give empty results.
        boolean shouldUseEmptyHistoryState = noTransactionTypes && isDefaultDateRange;
        CurrencyExchangeHistoryTranslations historyTranslations = Translations.CurrencyExchangeTranslations.INSTANCE.getHistory();
        return shouldUseEmptyHistoryState ? historyTranslations.getEmptyHistory() : historyTranslations.getEmptyResults();
    }
}
