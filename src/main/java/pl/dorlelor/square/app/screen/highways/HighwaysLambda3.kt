/*
 * Adapts a HighwayTripListScreen model to its screen composable, which is aliased on import to
 * stay distinct from the similarly named model type; the RenderContext receiver passes through
 * implicitly.
 */
package pl.dorlelor.square.app.screen.highways

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.highways.presentation.tripList.HighwayTripListScreen
import pl.dorlelor.square.app.screen.highways.tripList.HighwaysTripListScreen as HighwayTripListScreenComposable
import pl.dorlelor.square.ui.nav.RenderContext

@Suppress("ktlint")
internal val HighwaysLambda3: @Composable RenderContext.(HighwayTripListScreen) -> Unit = {
    HighwayTripListScreenComposable(it)
}
