/*
 * Owns the form and screen model for one vehicle and turns valid input into an add-vehicle
 * request. The form is built from the vehicle and the lifecycle's onStack notifier. The screen
 * model is then built once from that form at construction, so both share the same field objects.
 * buildRequest validates the fields, stops if any failed, then reads the values into the request.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.widget.lists.selection.DelegatingSelectionItem
import pl.dorlelor.square.app.feature.parking.domain.ParkingAddVehicleRequest
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation

class VehicleRequestBuilder(
    val isNew: Boolean,
    val vehicle: VehicleResponse?,
    lifecycle: Lifecycle,
) {

    private val eventController = EventBus()
    val bridge = VehicleDetailsForm(vehicle, lifecycle.getOnStack())

    val formState: VehicleDetailsScreen = VehicleDetailsStateBuilder(isNew, vehicle, bridge).build()

    suspend fun buildRequest() = FormValidation.runValidation(formState) {
        // Every applicable field is checked before throwIfInvalid ends the run; the confirmation
        // and the match check only exist for a new vehicle.
        val number = validate(bridge.plateNumberForm)
        val year = validate(bridge.yearForm)
        bridge.newVehicleForm?.run { validate(this) }
        bridge.combinedValidation?.run { validate(this) }

        throwIfInvalid()

        // default is true for an existing default vehicle or whenever isNew is false. Otherwise it
        // takes the switch's current value, or false when no switch exists. type is the first enum
        // value equal to the selected identifier, and first throws if none matches.
        return@runValidation ParkingAddVehicleRequest(
            vehicle = ParkingAddVehicleRequest.VehicleInfo(
                licensePlate = number.value as String,
                name = year.value as String,
                type = VehicleResponse.VehicleType.values()
                    .first { it == bridge.vehicleTypes.getSelectedIdentifier() },
                // Only a new vehicle that is not already default takes the checkbox state
                default = vehicle?.isDefault == true || !isNew || formState.getVehicleDetailsSection()
                    .getSelection()?.getCheckbox()?.isChecked?.current ?: false,
            ),
        )
    }
}

// The getter forms this builder reads the lifecycle, the form and the screen by.
private fun Lifecycle.getOnStack() = onStack

private fun CheckboxGroupBridge.getSelectedIdentifier() = selectedValue()

private fun VehicleDetailsScreen.getVehicleDetailsSection() = vehicleDetailsSection

private fun VehicleDetailsScreen.VehicleDetailsSection.getSelection() = selection

private fun DelegatingSelectionItem.getCheckbox() = checkbox

/** The request under the argument name this builder passes. */
private fun ParkingAddVehicleRequest(vehicle: ParkingAddVehicleRequest.VehicleInfo) = ParkingAddVehicleRequest(vehicleInfo = vehicle)
