/*
 * Builds a ParkingTimePickerPresenter once and turns drawer actions into outcomes. The presenter
 * handles the date picker action, the button confirms the resolved time, and the header dismisses.
 * Any other entity goes to handleUnhandledInteraction with Close as the fallback.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import kotlinx.datetime.LocalDateTime
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Orchestrates Parking Time Picker Drawer user interactions and controls its display states.
 */
class ParkingTimePickerDrawerModel(
    entryModel: ParkingTimeEntryModel,
    private val onDismiss: () -> Unit,
    private val onConfirm: (LocalDateTime) -> Unit,
    viewMode: ViewMode,
) : BasePresentation(), ParkingTimePickerDrawer {

    /**
     * This must come before timePickerState, which reads the presenter's content.
     */
    private val model = ParkingTimePickerPresenter(entryModel, viewMode, lifecycle)
    override val timePickerState: ParkingTimePickerContent = model.content

    override fun createPresenter(entity: Placeholder): ParkingTimePickerOutcome {
        return when (entity) {
            PickerAction.DatePickerAction -> model.createPickerState()
            // The selected time is resolved when the task runs, not when this outcome is created,
            // so changes made in the picker after that still count.
            PickerAction.ButtonAction -> ParkingTimePickerOutcome.Apply(
                action = GuardedTask { onConfirm(model.resolveSelectedTime()) },
            )

            PickerAction.HeaderAction -> ParkingTimePickerOutcome.Apply(
                action = GuardedTask { onDismiss() },
            )

            else -> entity.handleUnhandledInteraction { ParkingTimePickerOutcome.Close }
        }
    }

    /**
     * It is only handed to the presenter; this class never branches on it.
     */
    enum class ViewMode {
        PROLONG,
        START,
    }
}
