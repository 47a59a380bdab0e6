/*
 * Contract for a lifecycle-bound screen that builds a ScheduleAction from a Placeholder and
 * exposes RichText for its toolbar and a GuardedTask for content.
 */
package pl.dorlelor.square.app.feature.credit.presentation.schedule;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ScheduleContract extends LifecycleOwner {

    ScheduleAction createPresenter(Placeholder placeholder);

    RichText getToolbar();

    GuardedTask getContent();

}
