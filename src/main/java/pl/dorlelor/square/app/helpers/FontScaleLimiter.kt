/*
 * Caps the system font scale for a block of Compose content by providing a LocalDensity whose
 * fontScale is at most maxFontScale, with the screen density unchanged.
 */
package pl.dorlelor.square.app.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

class FontScaleLimiter(private val maxFontScale: Float) {

    @Composable
    fun LimitFontScale(content: @Composable () -> Unit) {
        val density = LocalDensity.current
        val systemFontScale = density.fontScale
        // For example, a system scale of 1.5 with a maximum of 1.3 gives 1.3, while 0.85 stays
        // 0.85; smaller scales are never raised.
        val fontScale = systemFontScale.coerceAtMost(maxFontScale)

        val customDensity = Density(density = density.density, fontScale = fontScale)
        CompositionLocalProvider(LocalDensity provides customDensity) {
            content()
        }
    }
}
