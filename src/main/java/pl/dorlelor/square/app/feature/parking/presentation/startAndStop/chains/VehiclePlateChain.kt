/*
 * Watches edits to the licence plate field and keeps currentVehicle in step with them. Every edit
 * marks the vehicle as not the default but keeps its plate. An edit whose text contains '*' also
 * empties the field and the stored plate. The collection runs in the coroutine scope from the
 * notifier's attach call, and the private extensions below map the pipeline's calls onto bridge
 * and model members.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.widget.TextInputModel

class VehiclePlateChain(
    private val licensePlateValidation: FormFieldValidator,
    private val currentVehicle: MutableStateFlow<VehicleResponse>,
    scopeProvider: ChangeNotifier
) {
    init {
        scopeProvider.attach {
            licensePlateValidation.bridge.editEvent().observe()
                .onEach {
                    // The current plate goes into a new response with isDefault false, so any
                    // manual edit drops the default-vehicle flag.
                    currentVehicle.value = VehicleResponse(
                        licensePlate = currentVehicle.value.licensePlate,
                        isDefault = false
                    )
                }
                // Only plates containing '*' are cleared
                .filter {
                    licensePlateValidation.bridge.currentText().contains("*")
                }
                .onEach {
                    licensePlateValidation.bridge.inputField().clear()
                    // The stored plate becomes empty to match the field that was just cleared.
                    currentVehicle.value = VehicleResponse(licensePlate = "", isDefault = false)
                }
                .launchIn(this)
        }
    }
}

/** The field's edits: its text flow, without the text it holds when collection starts. */
private fun FormBridge.editEvent() = stateSource

/**
 * drop(1) discards the first emitted value, so the pipeline reacts only to later changes.
 */
private fun ValidationStateSource.observe(): Flow<Any?> = validationState.drop(1)

private fun FormBridge.currentText(): String = currentText

/** The field's model; clearing it empties the typed (or masked) plate. */
private fun FormBridge.inputField(): TextInputModel = uiModel

private fun TextInputModel.clear() = clearValue()
