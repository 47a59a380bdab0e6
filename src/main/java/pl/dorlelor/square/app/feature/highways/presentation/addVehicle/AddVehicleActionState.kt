package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

/**
 * The add form's picker fields, each identified by its click, under the names AddVehicleFields gives them: the
 * country (Loaded), category (Loading), manufacturer (Failed) and model (Empty) are AddVehicleAction's objects.
 */
object AddVehicleActionState {
    val Loaded: AddVehicleAction get() = AddVehicleAction.Loaded
    val Loading: AddVehicleAction get() = AddVehicleAction.Loading
    val Failed: AddVehicleAction get() = AddVehicleAction.Failed
    val Empty: AddVehicleAction get() = AddVehicleAction.Empty
}
