/*
 * What the presenter returns for an action: a task to run, a dialog to show, nothing to do, or the
 * screen to close.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation

sealed class ParkingSettingsState : CommonMarker {

    class OperationResult(val operationResult: GuardedTask) : ParkingSettingsState()

    class ModelUpdate(val model: DialogPresentation) : ParkingSettingsState()

    object Idle : ParkingSettingsState()

    object Closed : ParkingSettingsState()
}
