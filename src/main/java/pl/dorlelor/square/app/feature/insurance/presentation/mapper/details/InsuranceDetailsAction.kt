/*
 * Actions the insurance details rows carry when tapped: opening a document file, buying from a
 * contextual proposal, or an action that carries no data.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal

sealed class InsuranceDetailsAction : ActionItem {
    data class OpenDocument(val document: DocumentFileData) : InsuranceDetailsAction()
    data class BuyInsurance(val proposal: ContextualProposal) : InsuranceDetailsAction()
    object EmptyAction : InsuranceDetailsAction()
}
