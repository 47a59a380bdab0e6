/*
 * Implements SystemBarsColorSetter with a setSystemBarsColor that ignores its arguments and does
 * nothing.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

object NoopSystemUiController : SystemBarsColorSetter {
    override fun setSystemBarsColor(
            color: Color,
            darkIcons: Boolean,
            transformColorForLightContent: (Color) -> Color
    ) {}
}
