/*
 * Active sent-request screen contract: a lifecycle owner and action presentation that exposes a
 * guarded state task.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ActiveSentRequestView extends LifecycleOwner, ActionPresentation {

    GuardedTask getState();

    /**
     * Turns the go-back placeholder into this screen's navigation object.
     */
    ActiveTransferNavigation createRouter(Placeholder goBack);
}
