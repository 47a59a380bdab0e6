/*
 * Bundles four Compose brushes, including a disabled and a semitransparent gradient.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Brush

data class UIGradient(
    val uiGradient100: Brush,
    val uiGradient200: Brush,
    val uiGradientDisabled: Brush,
    val gradientSemitransparent100: Brush,
)
