/*
 * Actions emitted by the insurance list's rows and buttons: Details carries the tapped insurance,
 * BuyInsurance the proposal, and the objects carry nothing.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.list

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal

sealed class ListAction : ActionItem {
    object Refresh : ListAction()
    object Close : ListAction()
    object Back : ListAction()
    data class Details(val insurance: Insurance) : ListAction()
    data class BuyInsurance(val proposal: ContextualProposal) : ListAction()
}
