/*
 * Submits a phone transfer request in Kotlin suspend style, returning the result or the suspension
 * marker and resuming the Continuation later.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.payments.transfers.phone.PhoneTransferRequest;

public interface PhoneTransferRepository2 {
    Object submitPhoneTransfer(PhoneTransferRequest phoneTransferRequest, Continuation continuation);
}
