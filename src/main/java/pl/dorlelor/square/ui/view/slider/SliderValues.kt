package pl.dorlelor.square.ui.view.slider

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.ui.AppTheme2

internal object SliderValues {
    /**
     * The theme's inactive grey.
     */
    val disabledGradientColor: Color
        @Composable get() = AppTheme2.colors.ui.ui400

    /**
     * Both stops are the same theme color, so the brush paints it flat.
     */
    val gradientInactive: Brush
        @Composable get() = Brush.horizontalGradient(listOf(disabledGradientColor, disabledGradientColor), 0f, Float.POSITIVE_INFINITY)
}
