/*
 * Submits an own transfer request in Kotlin suspend style, returning the result or the suspension
 * marker and resuming the Continuation later.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferRequest;

public interface OwnTransferRepository2 {
    Object submitOwnTransfer(OwnTransferRequest ownTransferRequest, Continuation continuation);
}
