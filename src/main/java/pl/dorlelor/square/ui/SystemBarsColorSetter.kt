package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

interface SystemBarsColorSetter {
    /**
     * By default the icons are dark on a light color (luminance above 0.5, so exactly 0.5 gives
     * light icons) and the scrim darkens the color where light icons can't be had.
     */
    fun setSystemBarsColor(
        color: Color,
        darkIcons: Boolean = color.luminance() > 0.5f,
        transformColorForLightContent: (Color) -> Color = scrimTransform
    )
}
