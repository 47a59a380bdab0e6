/*
 * Contract for a start/stop sub-screen: a lifecycle owner whose placeholder-built presenter yields
 * a ConfirmLicensePlateResult, and which exposes a StartAndStopRouter as timePickerState.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate

import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopRouter
import pl.dorlelor.square.app.widget.Placeholder

interface LicensePlateScreen : LifecycleOwner {
    fun createPresenter(placeholder: Placeholder): ConfirmLicensePlateResult

    val timePickerState: StartAndStopRouter
}
