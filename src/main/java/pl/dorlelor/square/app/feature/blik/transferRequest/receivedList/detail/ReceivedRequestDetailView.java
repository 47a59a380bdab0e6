/*
 * Contract for the received-request detail screen: a lifecycle owner and action presentation that
 * exposes a guarded state task, a read-only request holder and a toolbar text.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ReceivedRequestDetailView extends LifecycleOwner, ActionPresentation {

    GuardedTask getState();

    ReadOnlyStateHolder getRequest();

    /**
     * Takes the go-back placeholder and returns the detail action for this screen.
     */
    ReceivedDetailAction createRouter(Placeholder goBack);

    RichText getToolbar();
}
