/*
 * Wraps a GuardedTask as one of three highway view actions, Create, Update or Delete, and each
 * case exposes the task under the same property name.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction

sealed class EditVehiclePresentation : HighwaysViewAction() {
    class Create(val presentation: GuardedTask) : EditVehiclePresentation()
    class Update(val presentation: GuardedTask) : EditVehiclePresentation()
    class Delete(val presentation: GuardedTask) : EditVehiclePresentation()
}
