/*
 * Checks a transfer request in Kotlin suspend style, returning the outcome or the suspension
 * marker and resuming the Continuation later.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest;

public interface TransferCheckRepository2 {

    Object checkTransfer(TransferCheckRequest transferCheckRequest, Continuation continuation);
}
