package pl.dorlelor.square.app.feature.proposals.hub.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.Lifecycle

class SubmittedProposalBinder(private val bridgeSubmittedProposal: ProposalHubPresenter3, lifecycle: Lifecycle) {
    init {
        // Nothing listens to clicks until the lifecycle calls attach with a scope, and each call
        // starts another collection.
        lifecycle.onStack.addOnChangeListener(::attach)
    }

    // Resets the submitted proposal whenever the reset button emits, for as long as the scope lives.
    private fun attach(scope: CoroutineScope) {
        bridgeSubmittedProposal.resetButton.clicksProvider.flow.onEach {
            bridgeSubmittedProposal.reset()
        }.launchIn(scope)
    }
}
