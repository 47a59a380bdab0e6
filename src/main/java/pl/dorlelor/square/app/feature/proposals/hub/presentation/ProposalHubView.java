/*
 * View contract for the proposal hub that joins action presentation and lifecycle ownership with a
 * rich-text widget and a guarded hub state task.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface ProposalHubView extends ActionPresentation, LifecycleOwner {
    RichText getHubWidget();

    GuardedTask getHubState();
}
