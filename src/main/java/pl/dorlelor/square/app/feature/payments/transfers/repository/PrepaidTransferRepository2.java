/*
 * Submits prepaid transfers and loads prepaid offers. Both methods follow the Kotlin suspend
 * convention: they take a Continuation and return either the result or the suspension marker.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidTransferRequest;

public interface PrepaidTransferRepository2 {
    Object submitPrepaidTransfer(PrepaidTransferRequest prepaidTransferRequest, Continuation continuation);

    Object loadPrepaidOffers(Continuation continuation);
}
