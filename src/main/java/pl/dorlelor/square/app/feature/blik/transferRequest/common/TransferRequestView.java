/*
 * Declares the shared shape of the transfer request views: a lifecycle owner with a guarded domain
 * task, a header, and a TransferRequestState built from a Placeholder.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface TransferRequestView extends LifecycleOwner {
    GuardedTask getDomain();

    RichText getHeader();

    TransferRequestState createPresenter(Placeholder placeholder);
}
