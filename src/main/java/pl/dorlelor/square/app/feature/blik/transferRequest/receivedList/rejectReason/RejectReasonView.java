/*
 * Contract for the reject-reason screen: a lifecycle owner that exposes a guarded state task, a
 * read-only request holder, a toolbar text and a factory for its effect object, with no action
 * presentation.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface RejectReasonView extends LifecycleOwner {

    GuardedTask getState();

    ReadOnlyStateHolder getRequest();

    RejectReasonEffect createRouter(Placeholder goBack);

    RichText getToolbar();
}
