/*
 * Adapts a HighwayVehicleListScreen model to its screen composable, which is aliased on import to
 * stay distinct from the similarly named model type; the RenderContext receiver passes through
 * implicitly.
 */
package pl.dorlelor.square.app.screen.highways

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.HighwayVehicleListScreen
import pl.dorlelor.square.app.screen.highways.vehicles.HighwaysVehicleListScreen as HighwayVehicleListScreenComposable
import pl.dorlelor.square.ui.nav.RenderContext

@Suppress("ktlint")
internal val HighwaysLambda4: @Composable RenderContext.(HighwayVehicleListScreen) -> Unit = {
    HighwayVehicleListScreenComposable(it)
}
