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
    private val bridgeSubmittedProposal: ProposalHubPresenter3,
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

                val submittedView = proposalModalSection.submitted.content.currentState as? ProposalSectionModel.ProposalFormSection.ProposalFilterFields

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

    /** The controller under the argument names the hub's tab starts it by: the tab's sections, the filter bridge and the lifecycle. */
    companion object {
        operator fun invoke(form: ProposalSectionModel, bridge: ProposalHubPresenter3, scope: Lifecycle) =
            SubmittedProposalModalController(form, bridge, scope)
    }
}

// The lifecycle, bridge and section members under the names this controller uses.

private fun pl.dorlelor.square.app.common.util.ChangeNotifier.subscribe(listener: (CoroutineScope) -> Unit) = addOnChangeListener(listener)

/** The current filters, as the bridge combines them from its pickers. */
private val ProposalHubPresenter3.filterState get() = filterState()

/** The submitted section's filter form (null while the filters are hidden). */
private val ProposalSectionModel.ProposalFormSection.content get() = formFields

/** A section slot's current value, read and written through its holder. */
@Suppress("UNCHECKED_CAST")
private var pl.dorlelor.square.app.common.domain.StateHolder<*>.currentState: Any?
    get() = current
    set(value) = pl.dorlelor.square.app.common.domain.StateAccessors.writeCurrent(this as pl.dorlelor.square.app.common.domain.StateHolder<Any?>, value)

/** The reset button's model. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickBridge.action get() = model
