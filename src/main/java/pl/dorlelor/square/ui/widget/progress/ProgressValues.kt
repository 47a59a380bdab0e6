package pl.dorlelor.square.ui.widget.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme2

/**
 * The height of 15 and width of 144 are fixed. The color and brush getters read AppTheme2 colors
 * on every call instead.
 */
internal object ProgressValues {
    val height: Dp = 15.dp
    val width: Dp = 144.dp

    val backgroundGradientColor: Color
        @Composable get() = AppTheme2.colors.progress.background

    val debtGradientColor: Color
        @Composable get() = AppTheme2.colors.progress.debt

    val disabledGradientColor: Color
        @Composable get() = AppTheme2.colors.progress.disabled

    // Both stops come from the same color, so each gradient is drawn as one flat color.
    val gradientBackground: Brush
        @Composable get() = Brush.horizontalGradient(listOf(backgroundGradientColor, backgroundGradientColor))

    val gradientDebt: Brush
        @Composable get() = Brush.horizontalGradient(listOf(debtGradientColor, debtGradientColor))

    val gradientDisabled: Brush
        @Composable get() = Brush.horizontalGradient(listOf(disabledGradientColor, disabledGradientColor))
}
