/*
 * Submits an own VAT transfer request in Kotlin suspend style, returning the result or the
 * suspension marker and resuming the Continuation later.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.OwnVatTransferRequest;

public interface OwnVatTransferRepository2 {
    Object submitOwnVatTransfer(OwnVatTransferRequest ownVatTransferRequest, Continuation continuation);
}
