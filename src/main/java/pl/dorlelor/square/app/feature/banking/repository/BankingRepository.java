/*
 * Declares suspend operations on banking: reading its status, activating it with a request, and
 * reading or setting the current banking mode.
 */
package pl.dorlelor.square.app.feature.banking.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.banking.domain.BankingActivateRequest;
import pl.dorlelor.square.app.feature.banking.domain.BankingMode;

public interface BankingRepository {

    Object getBankingStatus(Continuation continuation);

    Object activate(BankingActivateRequest bankingActivateRequest, Continuation continuation);

    Object getBankingMode(Continuation continuation);

    /**
     * Takes one of the two BankingMode constants.
     */
    Object setBankingMode(BankingMode bankingMode, Continuation continuation);
}
