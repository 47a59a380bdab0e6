/*
 * Submits a foreign transfer request in Kotlin suspend style: the call returns the result, or the
 * suspension marker and resumes the given Continuation later.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferRequest;

public interface ForeignTransferRepository2 {

    Object submitForeignTransfer(ForeignTransferRequest foreignTransferRequest, Continuation continuation);
}
