/*
 * Holds one shared render lambda that draws a ParkingDetailsScreen by delegating to the
 * RenderContext.screen extension.
 */
package pl.dorlelor.square.app.screen.parking.ongoing

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object BeforeLoginScreenSingletons {
	val renderLambda: @Composable RenderContext.(ParkingDetailsScreen) -> Unit = { screen(it) }
}
