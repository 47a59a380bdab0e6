/*
 * Declares what the active requests view supplies: a lifecycle owner that is also an
 * ActionPresentation, with a guarded domain task and an ActiveListEvent built from a Placeholder.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ActiveRequestsScreen extends LifecycleOwner, ActionPresentation {
    GuardedTask getDomain();

    ActiveListEvent createPresenter(Placeholder placeholder);
}
