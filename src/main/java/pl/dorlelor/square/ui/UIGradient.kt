package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.k1

/**
 * Data class, so equality and copy cover all four gradient fields.
 */
data class UIGradient(
    val uiGradient100: k1,
    val uiGradient200: k1,
    val uiGradientDisabled: k1,
    val gradientSemitransparent100: k1,
)
