/*
 * Declares what the phone assignment settings view supplies: a lifecycle owner with a guarded
 * domain task, a header text, and a way to build its PhoneAssignmentState from a Placeholder.
 */
package pl.dorlelor.square.app.feature.blik.settings.phoneAssignment;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PhoneAssignmentScreen extends LifecycleOwner {
    GuardedTask getDomain();

    RichText getHeader();

    PhoneAssignmentState createPresenter(Placeholder placeholder);
}
