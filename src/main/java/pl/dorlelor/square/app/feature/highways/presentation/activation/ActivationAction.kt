package pl.dorlelor.square.app.feature.highways.presentation.activation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

/**
 * NoAction is a shared instance with no data. The toString overrides shorten the names, e.g.
 * "CreateAccount(offer=...)".
 */
sealed class ActivationAction : ActionItem {
    object NoAction : ActivationAction()

    data class CreateAccountAction(
        val offer: OfferProposal,
    ) : ActivationAction() {
        override fun toString() = "CreateAccount(offer=$offer)"
    }

    data class DocumentAction(
        val document: DocumentFileData,
    ) : ActivationAction() {
        override fun toString() = "Document(document=$document)"
    }

    /** The confirm button's click: the presenter answers it with the activation run. */
    object ProceedAction : ActivationAction()
}

/** The activation screen's click entities under the names the model builder gives them. */
object HighwaysActivationAction {
    val ConfirmClicked: ActivationAction get() = ActivationAction.ProceedAction

    fun DocumentClicked(document: DocumentFileData): ActivationAction = ActivationAction.DocumentAction(document)
}
