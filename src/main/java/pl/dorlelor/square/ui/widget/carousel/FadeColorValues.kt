package pl.dorlelor.square.ui.widget.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.ui.AppTheme2

/**
 * Color lists are read from AppTheme2 at call time, so each getter is composable.
 */
object FadeColorValues {
    /**
     * Computed once, unlike the theme colors, which are read on every call.
     */
    private val transparentColor = Color.Transparent

    private val startFadeColor: Color
        @Composable get() = AppTheme2.colors.backgrounds.primary

    // Two stops, the theme's primary background color first and the transparent color second.
    val fadeColors: List<Color>
        @Composable get() = listOf(startFadeColor, transparentColor)

    // Two fully transparent stops, the same count as fadeColors, so either list can fill the same
    // two-entry slot.
    val noFadeColors: List<Color>
        @Composable get() = listOf(
            AppTheme2.colors.content.secondary.copy(alpha = 0f),
            AppTheme2.colors.content.secondary.copy(alpha = 0f),
        )

    // Built from a fresh fadeColors read, so it follows the current theme color as well.
    val fadeColorsReversed: List<Color>
        @Composable get() = fadeColors.reversed()
}
