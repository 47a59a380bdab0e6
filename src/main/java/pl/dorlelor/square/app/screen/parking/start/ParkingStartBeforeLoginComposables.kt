/*
 * Holds the content lambda that the before-login push gives to render; the lambda forwards the
 * presentation to ParkingStartAndStopBeforeLoginScreen.
 */
package pl.dorlelor.square.app.screen.parking.start

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.ui.nav.RenderContext

internal object ParkingStartBeforeLoginComposables {
    val beforeLoginScreen: @Composable RenderContext.(StartAndStopScreen2) -> Unit = {
        ParkingStartAndStopBeforeLoginScreen(it)
    }
}
