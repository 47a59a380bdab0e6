/*
 * Declares the suspend view: a guarded suspend task, separate start and end date pickers for the
 * suspension period, and the period state.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;

public interface SuspendStandingOrderView extends LifecycleOwner {

    GuardedTask getSuspendState();

    DatePickerView getStartDatePicker();

    DatePickerView getEndDatePicker();

    SuspendPeriodState getPresenter();
}
