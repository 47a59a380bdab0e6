package pl.dorlelor.square.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * Typesafe adapter to hold App colors used in compose code
 *
 */
class AppColors (colors: AppColorVariant): Any() {

    /**
     * Base colors
     */
    private val variant: AppColorVariant = colors

    val brand = colors.brand
    val error = colors.error
    private val info = colors.info
    val success = colors.success
    val assistant = colors.assistant
    val ui = colors.ui
    val text = colors.text

    /**
     * Accent colors
     */
    val accent = colors.gradient.uiGradient100
    val accentVariant = colors.gradient.uiGradient200
    val accentHover = colors.gradient.uiGradientDisabled
    val accentDisabled= colors.gradient.gradientSemitransparent100

    /**
     * Worked out once when the object is built: ui900 at 50% opacity.
     */
    val disabledOverlay = colors.ui.ui900.copy(alpha = 0.5f)

    /**
     * These getters read from variant on each call and can only be used inside composition.
     */
    val primary: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return variant.brand.uiPrimary
        }

    val primaryVariant: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return variant.brand.ui200
        }

    /**
     * onPrimary and surface both resolve to ui100, so changing that shade moves both.
     */
    val onPrimary: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return variant.ui.ui100
        }

    val surface: Color
        @Composable
        @ReadOnlyComposable
        get() {
            return variant.ui.ui100
        }

    val background: Color
        @Composable
        @ReadOnlyComposable
        get() {
            // Taken from the enclosing MaterialTheme rather than the variant, so it follows the
            // caller's theme.
            return MaterialTheme.colors.background
        }
}
