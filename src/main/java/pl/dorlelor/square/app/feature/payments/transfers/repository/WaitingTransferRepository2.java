/*
 * Gives Kotlin suspend-style access to waiting transfers. It can fetch all of them, fetch one by
 * id, fetch their count, create one from a MakeWaitingTransferRequest, and update one by id with
 * an EditWaitingTransferRequest. Each method takes a Continuation and returns its result or the
 * suspension marker.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.basket.EditWaitingTransferRequest;
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferRequest;

public interface WaitingTransferRepository2 {

    Object fetchWaitingTransfers(Continuation continuation);

    Object fetchWaitingTransfer(String transferId, Continuation continuation);

    Object fetchWaitingTransferCount(Continuation continuation);

    Object createWaitingTransfer(MakeWaitingTransferRequest makeWaitingTransferRequest, Continuation continuation);

    Object updateWaitingTransfer(String transferId, EditWaitingTransferRequest editWaitingTransferRequest, Continuation continuation);
}
