package pl.dorlelor.square.app.screen.highways

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.highways.presentation.settings.HighwaySettingsScreen
import pl.dorlelor.square.app.screen.highways.settings.HighwaysSettingsScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * The receiver is the context HighwaysSettingsScreen runs in.
 */
@Suppress("ktlint")
internal val HighwaysLambda2: @Composable RenderContext.(HighwaySettingsScreen) -> Unit = {
    HighwaysSettingsScreen(it)
}
