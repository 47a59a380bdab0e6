/*
 * The four user actions of the edit-vehicle screen, each a singleton subtype of
 * `HighwaysVehicleAction`.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction

/**
 * Being sealed lets a `when` over these events be exhaustive without an `else` branch.
 */
internal sealed class EditVehicleEvent : HighwaysVehicleAction() {
    object Save : EditVehicleEvent()
    object Remove : EditVehicleEvent()
    object Retry : EditVehicleEvent()
    object Dismiss : EditVehicleEvent()
}
