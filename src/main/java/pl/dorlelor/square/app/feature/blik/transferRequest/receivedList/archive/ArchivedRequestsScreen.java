/*
 * Declares what the archived requests view supplies: a lifecycle owner that is also an
 * ActionPresentation and exposes a guarded domain task.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface ArchivedRequestsScreen extends LifecycleOwner, ActionPresentation {
    GuardedTask getDomain();
}
