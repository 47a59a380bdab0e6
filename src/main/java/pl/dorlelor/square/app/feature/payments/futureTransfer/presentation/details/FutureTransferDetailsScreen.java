/*
 * Lifecycle-owning screen that makes a PaymentDetailsAction from a Placeholder and exposes the
 * FutureTransferDetails summary screen.
 */
package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface FutureTransferDetailsScreen extends LifecycleOwner {
    PaymentDetailsAction createPresenter(Placeholder ph);

    FutureTransferDetails getSummaryScreen();
}
