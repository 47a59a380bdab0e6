/*
 * User actions on the agreement screen, all of them ActionItem types: Idle and Dismiss carry
 * nothing, CreateAccount carries the chosen offer proposal, and ShowDocument carries the document
 * file to open.
 */
package pl.dorlelor.square.app.feature.agreement.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

sealed class AgreementAction : ActionItem {
    object Idle : AgreementAction()
    data class CreateAccount(
        val offer: OfferProposal,
    ) : AgreementAction()

    class ShowDocument(
        val document: DocumentFileData,
    ) : AgreementAction()

    object Dismiss : AgreementAction()
}
