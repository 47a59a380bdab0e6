/*
 * Contract for the scheduled history screen as an action presentation tied to a lifecycle. It
 * exposes a state holder, a title, a date picker and the screen sections. It resolves pages,
 * filter tasks and scheduled tasks per placeholder, so each placeholder gets its own page and
 * guarded tasks.
 */
package pl.dorlelor.square.app.feature.history.presentation.scheduled;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.history.presentation.pages.ScheduledHistoryPage;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ScheduledHistoryView extends ActionPresentation, LifecycleOwner {

    StateHolder getState();

    ScheduledHistoryPage getPage(Placeholder placeholder);

    DatePickerView getDatePicker();

    GuardedTask getFiltersTask(Placeholder placeholder);

    RichText getTitle();

    GuardedTask getScheduledTask(Placeholder placeholder);

    ScheduledScreenSections getSections();
}
