/*
 * Declares what the transfer request details view supplies: a lifecycle owner that is also an
 * ActionPresentation, with a guarded domain task, a header, and a TransferRequestNavigation built
 * from a Placeholder.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface TransferRequestDetailsScreen extends LifecycleOwner, ActionPresentation {
    GuardedTask getDomain();

    RichText getHeader();

    TransferRequestNavigation createPresenter(Placeholder placeholder);
}
