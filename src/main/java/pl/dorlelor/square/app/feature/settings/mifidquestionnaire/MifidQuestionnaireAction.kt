package pl.dorlelor.square.app.feature.settings.mifidquestionnaire

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem

/**
 * Each action maps to exactly one state in MifidQuestionnairePresenter.createPresenter.
 */
sealed class MifidQuestionnaireAction : ActionItem {
    class SaveToFileAction(val destinationFile: String) : MifidQuestionnaireAction()
    class OpenLinkAction(val destinationLink: String) : MifidQuestionnaireAction()
    class ShowProposalAction(val proposal: ProposalHubItem) : MifidQuestionnaireAction()

    companion object {
        /** The link action under the name the mapper's accordion passes the link by. */
        fun OpenLinkAction(url: String) = MifidQuestionnaireAction.OpenLinkAction(destinationLink = url)
    }
}
