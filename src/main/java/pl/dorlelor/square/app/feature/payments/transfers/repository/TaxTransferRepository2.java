/*
 * Submits a tax transfer request in Kotlin suspend style, returning the result or the suspension
 * marker and resuming the Continuation later.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest;

public interface TaxTransferRepository2 {
    Object submitTaxTransfer(TaxTransferRequest taxTransferRequest, Continuation continuation);
}
