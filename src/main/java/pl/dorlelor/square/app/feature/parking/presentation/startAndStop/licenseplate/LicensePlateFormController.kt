package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopRouter

/**
 * Coordinates form and screen state for license plate submission.
 */
internal class LicensePlateFormController(
    licensePlate: String,
    lifecycle: Lifecycle,
) {
    /**
     * There is one holder per controller, so the screen's input model and the validator below work
     * on the same form.
     */
    private val formHolder = LicensePlateFormHolder(
        licensePlate = licensePlate,
        lifecycle = lifecycle,
    )

    /**
     * Screen built around the license plate input.
     */
    val screen: StartAndStopRouter = LicensePlateScreenFactory.createScreen(
        licensePlateInput = formHolder.form.uiModel,
    )

    /**
     * Validates the entered license plate on the screen.
     */
    suspend fun submit() {
        FormValidation.runValidation(screen) {
            // The view model calls onProceed right after submit, so a failed check must end submit
            // by throwing to stop it from proceeding.
            validate(formHolder.validator)
            throwIfInvalid()
        }
    }
}
