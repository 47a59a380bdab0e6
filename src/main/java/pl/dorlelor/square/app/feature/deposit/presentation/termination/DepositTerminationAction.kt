/*
 * Defines the closed set of outcomes a deposit termination can lead to, each carrying the data its
 * handler needs, so a when over it can cover all three cases without an else branch.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.bouncer.Bouncer
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckResponse
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails

sealed class DepositTerminationAction {

    data class ConfirmationDepositTermination(val confirmation: ConfirmationResult,
                                              val backAccount: AccountNumber,
                                              val isExternalAccount: Boolean) : DepositTerminationAction()
    /**
     * The limit is nullable, so a bouncer can arrive with no limit attached.
     */
    data class ShowBouncer(val bouncer: Bouncer, val limit: DepositCheckResponse.Limit?) : DepositTerminationAction()
    data class RedirectToNewDepositProposal(private val deposit: DepositDetails) : DepositTerminationAction()
}
