package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator

/** The validated field as the license plate chain reads it. */
internal fun FormFieldValidator.field() = LicensePlateField(this)

/** A validated field: its text, its changes, and the validation its validator runs. */
internal class LicensePlateField(private val validator: FormFieldValidator) {
    fun textChanges() = validator.bridge.stateSource

    fun text() = validator.bridge.currentText

    fun validation() = Validation()

    inner class Validation {
        suspend fun run() {
            validator.validate()
        }
    }
}
