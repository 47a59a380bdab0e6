package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.Separators

/**
 * The full-width separator under the name the skeleton cards call it by.
 */
@Composable
internal fun Separators.HorizontalDivider() = Horizontal()
