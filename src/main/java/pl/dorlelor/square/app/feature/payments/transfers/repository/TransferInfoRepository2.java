/*
 * Submits transfer details and checks an account number. Both are Kotlin suspend-style calls that
 * take a Continuation and return the result or the suspension marker.
 */
package pl.dorlelor.square.app.feature.payments.transfers.repository;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.account.domain.AccountNumber;
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails;

public interface TransferInfoRepository2 {
    Object submitTransferInfo(TransferDetails transferDetails, Continuation continuation);

    Object checkAccountNumber(AccountNumber accountNumber, Continuation continuation);
}
