/*
 * Fixed dp sizes and theme colours for an on-screen keyboard: key sizes by kind, gaps, corner
 * radii, the popup and indicator, and a numeric layout's padding, spacing and key height.
 */
package pl.dorlelor.square.ui.view.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme

object KeyboardValues {
    val keyHeight = 42.dp
    val charKeyWidth = 30.dp
    val editKeyWidth = 42.dp
    val actionKeyWidth = 64.dp
    val altSwitchKeyWidth = 42.dp
    val spaceKeyWidth = 150.dp
    val spaceKeyWidthSpecial = 110.dp
    val horizontalSpacing = 4.dp
    val verticalSpacing = 8.dp
    val keyCornerRadius = 6.dp
    val popupCornerRadius = 8.dp
    val indicatorSize = 48.dp
    val numericHorizontalPadding = 16.dp
    val numericKeySpacing = 8.dp
    val numericKeyHeight = 48.dp

    /**
     * The colours are composable getters, so each access reads AppTheme afresh and works only
     * during composition; the sizes are plain constants.
     */
    val backgroundColor: Color
        @Composable get() = AppTheme.colors.ui.ui200
    val charKeyColor: Color
        @Composable get() = AppTheme.colors.surface
    val functionalKeyColor: Color
        @Composable get() = AppTheme.colors.ui.ui400
    val okKeyColor: Color
        @Composable get() = AppTheme.colors.brand.uiPrimary
    val okTextColor: Color
        @Composable get() = AppTheme.colors.onPrimary
}
