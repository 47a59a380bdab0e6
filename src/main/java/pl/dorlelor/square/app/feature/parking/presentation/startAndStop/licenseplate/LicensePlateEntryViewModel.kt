/*
 * Creates the form controller, shows its screen and turns the screen's actions into results.
 * Confirm becomes a guarded task that validates and then calls onProceed, Cancel gives Idle, and
 * any other entity goes to handleUnhandledInteraction with Dismiss as the fallback.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopRouter
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Orchestrates license plate entry form interaction.
 */
class LicensePlateEntryViewModel(
    licensePlate: String,
    private val onProceed: () -> Unit,
) : BasePresentation(), LicensePlateScreen {
    /**
     * This must be initialized before timePickerState, which reads the controller's screen; if the
     * two were swapped, the screen would be read before the controller exists.
     */
    private val controller = LicensePlateFormController(licensePlate, lifecycle)

    override val timePickerState: StartAndStopRouter = controller.screen

    override fun createPresenter(entity: Placeholder): ConfirmLicensePlateResult {
        return when (entity) {
            is LicensePlateAction.Confirm -> ConfirmLicensePlateResult.ConfirmLicensePlate(
                action = GuardedTask {
                    // If validation throws, onProceed is skipped, so the caller continues only
                    // when the typed plate matches the expected one.
                    controller.submit()
                    onProceed()
                },
            )

            is LicensePlateAction.Cancel -> ConfirmLicensePlateResult.Idle
            else -> entity.handleUnhandledInteraction { ConfirmLicensePlateResult.Dismiss }
        }
    }
}
