/*
 * Lifecycle-bound filters screen contract exposing a date picker, the current filter state and a
 * guarded task.
 */
package pl.dorlelor.square.app.feature.history.presentation.filters;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;

public interface HistoryFiltersView extends LifecycleOwner {

    DatePickerView getDatePicker();

    HistoryFiltersState getFilterType();

    GuardedTask getFilterTitle();
}
