package pl.dorlelor.square.ui.view.slider

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.ui.AppTheme2

object SliderDefaults {
    /**
     * Every parameter left out falls back to a theme value. The inactive and disabled-active tick
     * defaults are derived from the resolved active tick, whether the theme or the caller supplied
     * it; the disabled-inactive tick default is the inactive grey itself.
     */
    @Composable
    fun colors(
        thumbColor: Color = AppTheme2.colors.brand.uiPrimary,
        activeTextColor: Color = AppTheme2.colors.background,
        inactiveTextColor: Color = AppTheme2.colors.ui.ui400,
        disabledThumbColor: Color = AppTheme2.colors.background,
        activeTrackBrush: Brush = AppTheme2.colors.accent,
        // The inactive track and both disabled tracks all default to the same gradientInactive
        // brush.
        inactiveTrackBrush: Brush = SliderValues.gradientInactive,
        disabledActiveTrackBrush: Brush = SliderValues.gradientInactive,
        disabledInactiveTrackBrush: Brush = SliderValues.gradientInactive,
        activeTickColor: Color = AppTheme2.colors.brand.uiPrimary.copy(alpha = 0.54f),
        inactiveTickColor: Color = activeTickColor.copy(alpha = 0.54f),
        disabledActiveTickColor: Color = activeTickColor.copy(alpha = 0.12f),
        disabledInactiveTickColor: Color = SliderValues.disabledGradientColor,
    ): SliderColors = DefaultSliderColors(
        thumbColor,
        activeTextColor,
        inactiveTextColor,
        disabledThumbColor,
        activeTrackBrush,
        inactiveTrackBrush,
        disabledActiveTrackBrush,
        disabledInactiveTrackBrush,
        activeTickColor,
        inactiveTickColor,
        disabledActiveTickColor,
        disabledInactiveTickColor,
    )
}
