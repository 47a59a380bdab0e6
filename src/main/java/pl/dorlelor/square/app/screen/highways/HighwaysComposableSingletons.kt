/*
 * Gathers six composable lambdas behind one object so callers refer to fixed instances. They are a
 * full-screen loader, three RenderContext renderers for the settings, trip list and vehicle list
 * screen models, a loading skeleton, and a card that wraps that skeleton.
 */
package pl.dorlelor.square.app.screen.highways

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.highways.presentation.settings.HighwaySettingsScreen
import pl.dorlelor.square.app.feature.highways.presentation.tripList.HighwayTripListScreen
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.HighwayVehicleListScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Lambdy i komponenty Composable wykorzystywane w pliku HighwaysScreen.kt
 */
@Suppress("ktlint")
internal object HighwaysComposableSingletons {

    val lambda1: @Composable () -> Unit = HighwaysLambda1
    val lambda2: @Composable RenderContext.(HighwaySettingsScreen) -> Unit = HighwaysLambda2
    val lambda3: @Composable RenderContext.(HighwayTripListScreen) -> Unit = HighwaysLambda3
    val lambda4: @Composable RenderContext.(HighwayVehicleListScreen) -> Unit = HighwaysLambda4
    val lambda5: @Composable () -> Unit = HighwaysLambda5
    /**
     * The lambda6 body reads lambda5 from this object when it runs, so the two are linked.
     */
    val lambda6: @Composable ColumnScope.() -> Unit = HighwaysLambda6
}
