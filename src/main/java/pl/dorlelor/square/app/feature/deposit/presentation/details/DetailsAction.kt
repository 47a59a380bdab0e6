/*
 * Lists the user actions on the deposit details screen as one sealed set of ActionItem values.
 * Most are stateless singletons, and only ShowAccountNumber, RedirectToDocument and
 * RedirectToProposal carry data for whoever handles them.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.document.domain.Document
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem

sealed class DetailsAction : ActionItem {
    object Dismiss : DetailsAction()
    object Back : DetailsAction()
    object Close : DetailsAction()

    object Refresh : DetailsAction()

    class ShowAccountNumber(val accountNumber: AccountNumber) : DetailsAction()
    object Cancel : DetailsAction()
    object Confirm : DetailsAction()

    object Save : DetailsAction()
    object Discard : DetailsAction()

    /**
     * A data class, so two instances are equal when their documents are equal by Document's
     * equals; RedirectToProposal and ShowAccountNumber are plain classes and compare by identity.
     */
    data class RedirectToDocument(val document: Document) : DetailsAction()
    class RedirectToProposal(val proposal: ProposalHubItem) : DetailsAction()

    object Done : DetailsAction()
    object Finish : DetailsAction()
}
