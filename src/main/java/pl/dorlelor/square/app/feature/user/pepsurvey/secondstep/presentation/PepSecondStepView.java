/*
 * Contract for the second step of the PEP survey screen: a header, two multi-selection pickers and
 * a guarded content task, with toState returning a task for a given placeholder.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.picker.multi.presentation.MultiPickerView;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PepSecondStepView extends LifecycleOwner {
   RichText getHeader();

   MultiPickerView getPrimaryPicker();

   MultiPickerView getSecondaryPicker();

   GuardedTask getContent();

   GuardedTask toState(Placeholder placeholder);
}
