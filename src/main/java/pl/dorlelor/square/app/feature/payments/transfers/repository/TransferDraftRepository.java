/*
 * Cancels a waiting transfer by its id, as a Kotlin suspend-style call that takes a Continuation.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;

public interface TransferDraftRepository {

    Object cancelWaitingTransfer(String transferId, Continuation continuation);
}
