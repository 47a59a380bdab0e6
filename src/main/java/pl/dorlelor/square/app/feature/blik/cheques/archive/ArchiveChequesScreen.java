/*
 * Screen contract for archived cheques that adds only guarded domain state to the lifecycle and
 * action-presentation contracts it extends.
 */
package pl.dorlelor.square.app.feature.blik.cheques.archive;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface ArchiveChequesScreen extends LifecycleOwner, ActionPresentation {

    GuardedTask getDomainState();
}
