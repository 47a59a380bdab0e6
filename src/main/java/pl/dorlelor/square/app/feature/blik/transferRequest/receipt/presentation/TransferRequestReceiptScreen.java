/*
 * Extends the shared transfer request view with a read-only holder for the transfer details.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestView;

public interface TransferRequestReceiptScreen extends TransferRequestView {
    ReadOnlyStateHolder getTransferDetails();
}
