package pl.dorlelor.square.app.feature.deposit.presentation.details

import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.document.domain.Document
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem

/**
 * The deposit details actions under the names DepositDetailsPresenter builds its rows with: the
 * [DetailsAction]s that DepositDetailsPresenter2.openEditor handles. The interest account's change
 * is the action it opens the pay-interest-account edit on (Back), the interest payment day's change
 * the one it opens the interest payment frequency edit on (Dismiss).
 */
object DepositDetailsAction {
    val Dismiss = DetailsAction.Dismiss
    val Close = DetailsAction.Close
    val Refresh = DetailsAction.Refresh
    val Confirm = DetailsAction.Confirm
    val Save = DetailsAction.Save
    val Discard = DetailsAction.Discard
    val Done = DetailsAction.Done
    val ChangeInterestAccount = DetailsAction.Back
    val ChangeInterestPaymentDay = DetailsAction.Dismiss

    fun ShowAccountNumber(accountNumber: AccountNumber) = DetailsAction.ShowAccountNumber(accountNumber)

    fun RedirectToDocument(document: Document) = DetailsAction.RedirectToDocument(document)

    fun RedirectToProposal(proposal: ProposalHubItem) = DetailsAction.RedirectToProposal(proposal)
}
