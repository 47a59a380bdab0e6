/*
 * Exposes the parts of the order form that a presenter drives: dialogs, a rate-details external
 * screen built in a Placeholder, from-currency and to-currency SinglePickerView instances, a date
 * picker, the amount text, and three GuardedTask handles for loading, rate and currency state. It
 * extends only LifecycleOwner, not ActionPresentation.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface OrderFormView extends LifecycleOwner {

    DialogPresentation getDialogs();

    ExternalScreen getRateDetails(Placeholder placeholder);

    SinglePickerView getToCurrencyPicker();

    SinglePickerView getFromCurrencyPicker();

    GuardedTask getLoadingState();

    GuardedTask getRateState();

    GuardedTask getCurrencyState();

    RichText getAmountField();

    DatePickerView getDatePicker();
}
