package pl.dorlelor.square.ui.widget.carousel

import androidx.compose.ui.graphics.Color

/**
 * The colour stops of one edge fade, drawn as a horizontal gradient.
 */
class FadeGradient(val colors: List<Color>)
