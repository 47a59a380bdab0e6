/*
 * Drives the parking deactivation screen through a single-choice form with two options, keep
 * (Cancel) and deactivate (Confirm), which is both rendered and read back. getParkingSession turns
 * the form's current state into list rows and buttons through ParkingSettingsStateMapper. Those
 * buttons send Refresh and Subscribe back into createPresenter, which reads the option the same
 * form holds and returns a state: close, show a dialog, run a task or stay idle. The form is the
 * only state the two methods share, so the choice made before confirm is pressed decides the
 * outcome.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.domain.updateValue
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.repository.ParkingCurrentSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent

/**
 * enabled matters only when deactivation is confirmed: true yields a dialog first, and false runs
 * the fetch-and-publish task at once.
 */
class ParkingSettingsPresenter(
    private val repository: ParkingCurrentSource,
    private val enabled: Boolean,
    private val eventEmitUseCase: EventPublishUseCase
) : BasePresentation(), SettingsScreen {

    /**
     * The boxes are built from (action, label) pairs, so each box's entity is the action that
     * createPresenter later compares with the selected entity.
     */
    private val form = CheckboxGroupBridge(
        checkboxes = listOf(
            ParkingSettingsAction.Cancel to Translations.ParkingTranslations.deactivationScreen().keepOption(),
            ParkingSettingsAction.Confirm to Translations.ParkingTranslations.deactivationScreen().deactivateOption(),
        ).map { (key, label) ->
            val checked = stateOf(true)
            // No replay and a one-slot buffer that drops the oldest item: emitting a click never
            // suspends, and only the latest unconsumed click survives a burst.
            CheckboxBridge(
                entity = key,
                event = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
                selected = false,
                // Clicking an option only ever marks it as checked
                modelFactory = {
                    ToggleItem(
                        text = label,
                        checked = checked,
                        onClick = { checked.updateValue(true) }
                    )
                },
                coroutineScope = lifecycle.coroutineScope()
            )
        },
        coroutineScope = lifecycle.coroutineScope()
    ).apply {
        // Cancel is preselected, so pressing confirm (Refresh) before any choice gives Closed
        // rather than a dialog or a task.
        selectEntity(ParkingSettingsAction.Cancel)
    }

    /**
     * Maps a button action to the next state, matching the singleton actions with is. Example:
     * Refresh with Confirm selected and enabled false gives OperationResult, while Subscribe gives
     * Closed whatever is selected.
     */
    override fun createPresenter(entity: Placeholder): ParkingSettingsState {
        return when {
            entity is ParkingSettingsAction.Subscribe -> ParkingSettingsState.Closed
            entity is ParkingSettingsAction.Refresh -> {
                when {
                    form.selectedIdentifier == ParkingSettingsAction.Cancel -> ParkingSettingsState.Closed
                    // The dialog has only a message and a positive button; its title and negative
                    // button are null.
                    form.selectedIdentifier == ParkingSettingsAction.Confirm && enabled -> {
                        ParkingSettingsState.ModelUpdate(
                            DialogPresentation(
                                title = null,
                                text = Translations.ParkingTranslations.deactivationScreen().dialog().message(),
                                positiveButton = Translations.ParkingTranslations.deactivationScreen().dialog().positiveButton(),
                                negativeButton = null
                            )
                        )
                    }
                    form.selectedIdentifier == ParkingSettingsAction.Confirm && !enabled -> {
                        ParkingSettingsState.OperationResult(
                            GuardedTask {
                                // also publishes DEACTIVATED only after fetchCurrent returns, and
                                // the task's result stays the fetched value; if fetchCurrent
                                // throws, no event is sent.
                                repository.fetchCurrent().also {
                                    eventEmitUseCase.publish(EventBusEvent.ParkingEvent.ParkingStatusChanged(ParkingStatus.DEACTIVATED))
                                }
                            }
                        )
                    }
                    else -> {
                        // Reached when the selected entity is neither option.
                        ParkingSettingsState.Idle
                    }
                }
            }
            else -> ParkingSettingsState.Idle
        }
    }

    override fun getSummaryWidget() = Translations.ParkingTranslations.deactivationScreen().screenTitle()

    /**
     * Rebuilds the whole list from the form each time the task runs, so the rows show the current
     * checked states.
     */
    override fun getParkingSession(): GuardedTask = GuardedTask {
        ParkingSettingsStateMapper().buildState(
            bridge = form
        )
    }

}

/** The single-choice group under the presenter's names: its boxes and the scope they attach in. */
private fun CheckboxGroupBridge(checkboxes: List<CheckboxBridge>, coroutineScope: ChangeNotifier) =
    CheckboxGroupBridge(checkboxBridges = checkboxes, scopeProvider = coroutineScope)

/**
 * One box under the presenter's names: its entity (the box's value), the click flow, whether it starts checked, the
 * row it shows and the scope it attaches in.
 */
private fun CheckboxBridge(
    entity: ParkingSettingsAction,
    event: MutableSharedFlow<Placeholder>,
    selected: Boolean,
    modelFactory: () -> SelectionItem,
    coroutineScope: ChangeNotifier,
) = CheckboxBridge(value = entity, userToggle = event, convert = { modelFactory() }, scopeProvider = coroutineScope).also {
    // After the box is built, selected (false for both boxes here) is written into its model's
    // checked state; the later selectEntity call then marks Cancel.
    it.model.isChecked.writeCurrent(selected)
}

/** The option's toggle under the presenter's names: its label, its checked state and its click. */
private fun ToggleItem(text: RichText, checked: StateHolder<Boolean>, onClick: () -> Unit) =
    ToggleItem(text = text, isChecked = checked, toggle = onClick)

/** The checked option's entity, under the name the presenter compares. */
private val CheckboxGroupBridge.selectedIdentifier get() = selectedEntity
