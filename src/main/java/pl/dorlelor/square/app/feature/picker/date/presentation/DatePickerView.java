/*
 * Lifecycle-owning date picker view that shows a date range for a given selection and exposes its
 * current model.
 */
package pl.dorlelor.square.app.feature.picker.date.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface DatePickerView extends LifecycleOwner {
    GuardedTask showDateRange(DatePickerModel.Selection selection);

    DatePickerModel getDatePickerState();
}
