package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import pl.dorlelor.square.app.widget.Placeholder

/**
 * The edit form's picker fields, each identified by the click that EditVehiclePresenter2.createScreen turns into
 * its picker: Save the category, Remove the manufacturer, Retry the model.
 */
internal object EditVehiclePicker {
    val Category: Placeholder = EditVehicleEvent.Save
    val Manufacturer: Placeholder = EditVehicleEvent.Remove
    val Model: Placeholder = EditVehicleEvent.Retry
}
