/*
 * Contract for a lifecycle-bound screen that creates a MessageFilters without arguments and
 * exposes a DatePickerView and a GuardedTask for content.
 */
package pl.dorlelor.square.app.feature.contact.messages.filters;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;

public interface MessageFiltersContract extends LifecycleOwner {

    MessageFilters createPresenter();

    DatePickerView getDatePicker();

    GuardedTask getContent();

}
