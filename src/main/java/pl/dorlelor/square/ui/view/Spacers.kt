package pl.dorlelor.square.ui.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.getPadding

/**
 * The vertical gaps between a screen's blocks, in the theme's spacing steps.
 */
object Spacers {
    @Composable
    fun Vertical(height: Dp = getPadding().spacing.medium) = Spacer(Modifier.height(height))

    /** The usual gap, the same as [Vertical]. */
    @Composable
    fun Default() = Vertical()

    @Composable
    fun SpacerVerticalL() = Vertical(getPadding().spacing.large)

    /** The small gap between the rows of a list. */
    @Composable
    fun Separator() = Vertical(getPadding().spacing.small)
}
