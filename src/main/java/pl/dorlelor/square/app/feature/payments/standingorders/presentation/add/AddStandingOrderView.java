package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView;
import pl.dorlelor.square.app.widget.RichText;

/**
 * View for adding a standing order. It offers a recipient picker, an amount field, and a date
 * picker plus a guarded task for each of the start and end dates.
 */
public interface AddStandingOrderView extends ExternalPresenterFactory, LifecycleOwner {

    SingleRecipientPickerView getRecipientPicker();

    GuardedTask getEndDateState();

    DatePickerView endDatePicker();

    DatePickerView startDatePicker();

    GuardedTask getStartDateState();

    RichText getAmountField();

    /** The payment date picker, as the presenter builds it (the screen opens it as startDatePicker). */
    DatePickerView getPeriodPicker();

    /** The end date picker, as the presenter builds it (the screen opens it as endDatePicker). */
    DatePickerView getEndDatePickerView();
}
