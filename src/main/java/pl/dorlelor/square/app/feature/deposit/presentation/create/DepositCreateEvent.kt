/*
 * Lists the events that the create form's buttons and dialogs carry as ActionItems.
 * DepositCreateStateFactory attaches Cancel with a source type, OpenProposal with the chosen
 * proposal, and Close to the OK button of the required-action dialog.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem

sealed class DepositCreateEvent : ActionItem {
    data class Cancel(val depositSourceType: DepositAction): DepositCreateEvent()
    data class OpenProposal(val proposal: ProposalHubItem): DepositCreateEvent()
    object Close: DepositCreateEvent()
    data class OpenDocument(val document: DocumentFileData) : DepositCreateEvent()
}
