/*
 * Lists the navigation targets the finance feature can emit, each one a CommonMarker. Apart from
 * the Dismiss singleton, every route wraps exactly one value its destination needs: a screen or
 * contract, a PDF view or a GuardedTask.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.credit.presentation.CreditScreenContract
import pl.dorlelor.square.app.feature.deposit.presentation.list.DepositListScreen
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class FinanceRoute: CommonMarker {

    object Dismiss : FinanceRoute()

    data class PdfReader(
        val presentation: PdfView
    ) : FinanceRoute()

    data class AccountList(
        val presentation: AccountScreen
    ) : FinanceRoute()

    data class DepositList(
        val presentation: DepositListScreen
    ) : FinanceRoute()

    data class CreditList(
        val presentation: CreditScreenContract
    ) : FinanceRoute()

    /**
     * Unlike the other data routes, this one holds a GuardedTask as its payload rather than a
     * screen, contract or view.
     */
    data class ApplyProposal(
        val destination: GuardedTask
    ) : FinanceRoute()

    /**
     * Both card routes carry the same CardScreen type, so only the subclass says whether credit or
     * debit cards are meant.
     */
    data class CreditCardList(
        val presentation: CardScreen
    ) : FinanceRoute()

    data class DebitCardList(
        val presentation: CardScreen
    ) : FinanceRoute()

    data class InsuranceDetails(
        val presentation: InsuranceDetailsContract
    ) : FinanceRoute()
}
