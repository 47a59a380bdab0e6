package pl.dorlelor.square.app.feature.proposals.hub.presentation

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.domain.updateState
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel.ProposalFormSection
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel.ProposalFormSection.ProposalFilterFields

/**
 * A presenter that updates the submitted form section whenever the
 * 'enabledFlow' state emitted by the [ProposalHubPresenter3] changes.
 *
 * It decides which filter button model is shown and whether the
 * filter fields are built (enabled) or cleared (disabled).
 *
 * @param submitted The [ProposalFormSection] whose filter button and
 * filter fields are updated.
 */
class ProposalHubPresenter2(
    submitted: ProposalFormSection,
    private val bridge: ProposalHubPresenter3,
    lifecycle: Lifecycle,
) {

    /**
     * The collection is tied to the attach scope, so it runs only while attached and is cancelled
     * with that scope.
     */
    init {
        // Follow the enabled state for as long as the view is attached to the screen.
        lifecycle.onStack.attach {
            // Each emission rebuilds the whole field set, so the widgets are created anew every
            // time the enabled state changes.
            bridge.loadingModel.enabledFlow
                .onEach { enabled ->
                    submitted.filterButton.update(bridge.hideFilterButton?.model)

                    // Initialize the fields to null (default state when filtering is inactive).
                    var filterHubForm: ProposalFilterFields? = null

                    // The hide-button model set above is kept only in this branch. The disabled
                    // branch replaces it with the show-button model.
                    if (enabled) {
                        // Filtering is active, prepare the filter fields.
                        filterHubForm = ProposalFilterFields(
                            namePicker = bridge.firstStringPicker.toWidget(),
                            categoryPicker = bridge.secondStringPicker.toWidget(),
                            dateRange = bridge.periodPicker.state.valueFlow
                                .flatMapLatest { period ->
                                    when (period) {
                                        // flatMapLatest drops the previous inner flow on each
                                        // period change. Leaving CUSTOM therefore stops following
                                        // the range field and emits null.
                                        Period.CUSTOM -> bridge.filterPicker.rangeField.changes
                                        else -> flowOf(null)
                                    }
                                }.updateState(initialValue = null),
                            periodPicker = bridge.periodPicker.toWidget(),
                            statusPicker = bridge.statusPicker.toWidget(),
                            clearFilterButton = bridge.filterState()
                                .map { state ->
                                    when (state) {
                                        // The clear button is hidden whenever the current filters
                                        // equal a freshly built default ProposalListFilters.
                                        ProposalListFilters() -> null
                                        else -> bridge.resetButton.widget
                                    }
                                }.updateState(initialValue = null)
                        )
                    } else {
                        submitted.filterButton.update(bridge.showFilterButton?.model)
                    }

                    // This runs in both branches. When disabled it publishes null, which clears
                    // the fields.
                    submitted.formFields.update(filterHubForm)
                }
                .launchIn(this)
        }
    }
}

/**
 * The submitted section's filter controller under the name and argument names the hub's tab starts it by: this
 * presenter, following the bridge's filter toggle for the section.
 */
fun SubmittedProposalFilterController(
    model: ProposalFormSection,
    bridge: ProposalHubPresenter3,
    scope: Lifecycle,
) = ProposalHubPresenter2(model, bridge, scope)

// The bridge's members and the holders under the names this presenter reads and writes them by.

/** The filter toggle's state: true while the filters are shown (the show button sets it, the hide button clears it). */
private val ProposalHubPresenter3.loadingModel get() = loadingState

@Suppress("UNCHECKED_CAST")
private val pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource.enabledFlow
    get() = validationState as kotlinx.coroutines.flow.Flow<Boolean>

/** Writes [value] into a section slot (the filter button, the form fields, whose holders are typed by the section). */
@Suppress("UNCHECKED_CAST")
private fun pl.dorlelor.square.app.common.domain.StateHolder<*>.update(value: Any?) =
    (this as pl.dorlelor.square.app.common.domain.StateHolder<Any?>).update(value)

/** A picker's widget: the hub's pickers are picker bridges (ProposalHubPresenter3 builds them so). */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge.toWidget() =
    (this as pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge).uiModel

/** The period picker's resolved pick, as a flow. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge.state get() = formSource

private val pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource.valueFlow get() = validationState

/** The custom range's input field (the range picker's display state) and its changes. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge.rangeField get() = displayState

private val <T> pl.dorlelor.square.app.common.domain.StateHolder<T>.changes get() = flow

/** A holder that follows the flow, starting at [initialValue]. */
private fun <T> kotlinx.coroutines.flow.Flow<T>.updateState(initialValue: T) =
    pl.dorlelor.square.app.common.domain.FlowFactory.createStateFromFlow(this, initialValue)

/** The reset button's model. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.ClickBridge.widget get() = model
