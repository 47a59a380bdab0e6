/*
 * Screen contract for active cheques that adds guarded domain state and a presenter built from a
 * Placeholder to the lifecycle and action-presentation contracts.
 */
package pl.dorlelor.square.app.feature.blik.cheques.active;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ActiveChequesPresentation extends LifecycleOwner, ActionPresentation {

    GuardedTask getDomainState();

    ActiveChequesResult createPresenter(Placeholder placeholder);
}
