package pl.dorlelor.square.app.feature.proposals.hub.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.currentState
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel

class SubmittedProposalModalController(
    private val proposalModalSection: ProposalSectionModel,
    private val bridgeSubmittedProposal: ProposalHubPresenter2,
    lifecycle: Lifecycle,
) {

    init {
        // Each time the lifecycle reports onStack, collection starts again in the scope it
        // supplies.
        lifecycle.onStack.subscribe(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        bridgeSubmittedProposal.filterState
            .map { it != ProposalListFilters() }
            .onEach { isFilterClearButtonVisible ->

                val submittedView = proposalModalSection.submitted.content.currentState as? ProposalSectionModel.SubmittedContent.ProposalFilterFields

                val clearFilterButton = submittedView?.clearFilterButton

                // Null hides the button; otherwise it carries the reset action.
                clearFilterButton?.currentState = if (isFilterClearButtonVisible) {
                    bridgeSubmittedProposal.resetButton.action
                } else {
                    null
                }
            }
            .launchIn(scope)
    }
}
