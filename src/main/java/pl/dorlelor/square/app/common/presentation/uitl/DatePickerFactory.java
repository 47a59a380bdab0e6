/*
 * Builds the model for a range date picker from optional history filters, with today as the
 * maximum and highlighted date. One shared INSTANCE does the work; the private constructor keeps
 * it the only one.
 */
package pl.dorlelor.square.app.common.presentation.uitl;

import kotlinx.datetime.LocalDate;

import pl.dorlelor.square.app.common.util.DateTimeUtils;
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class DatePickerFactory {
    public static final DatePickerFactory INSTANCE = new DatePickerFactory();

    public final DatePickerModel createDatePicker(CurrencyExchangeHistoryRequest.Filters filters) {
        RichText title = Translations.CurrencyExchangeTranslations.INSTANCE.getHistory().getFilter().getCustomDateRangePeriodLabel();
        DateTimeUtils dateTimeUtils = DateTimeUtils.INSTANCE;
        // currentLocalDateTime is read separately for each date that needs today, not once per
        // build.
        LocalDate maxDate = dateTimeUtils.currentLocalDateTime();
        DatePickerModel.DatePickerMode mode = DatePickerModel.DatePickerMode.RANGE;
        LocalDate highlightedDate = dateTimeUtils.currentLocalDateTime();
        // Stays null when filters is null, so the model is built with no range selection.
        DatePickerModel.Selection.RangeSelection selection = null;
        if (filters != null) {
            // Missing range bounds fall back to the current date
            LocalDate start = filters.getMinTransactionDate();
            if (start == null) {
                start = dateTimeUtils.currentLocalDateTime();
            }
            LocalDate end = filters.getMaxTransactionDate();
            if (end == null) {
                end = dateTimeUtils.currentLocalDateTime();
            }
            // With a minimum date D and no maximum, the range is D to today; the bounds are passed
            // as they are, with no reordering or check that start precedes end.
            selection = new DatePickerModel.Selection.RangeSelection(start, end);
        }
        return new DatePickerModel(title, null, maxDate, mode, highlightedDate, selection);
    }

    private DatePickerFactory() {}
}
