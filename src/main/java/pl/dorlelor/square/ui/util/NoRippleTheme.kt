package pl.dorlelor.square.ui.util

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color

/**
 * All four alpha values are 0, so no ripple shows.
 */
@OptIn(ExperimentalMaterialApi::class)
val NoRippleTheme = RippleConfiguration(Color.Transparent, RippleAlpha(0f, 0f, 0f, 0f))
