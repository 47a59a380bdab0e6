/*
 * Submits a VAT transfer request in Kotlin suspend style, returning the result or the suspension
 * marker and resuming the Continuation later.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferRequest;

public interface VatTransferRepository2 {
    Object submitVatTransfer(VatTransferRequest vatTransferRequest, Continuation continuation);
}
