package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The theme read through one name (the list option rows' default paddings): [spacing] is the
 * theme's spacing, [padding] the fixed steps named by their size.
 */
object ThemeRef {
    val spacing: DimensionGroup
        @Composable @ReadOnlyComposable get() = localPaddings.current.spacing

    object padding {
        val dp18: Dp = 18.dp
        val dp46: Dp = 46.dp
    }
}
