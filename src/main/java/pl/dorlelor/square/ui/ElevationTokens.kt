package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ElevationTokens {
    /**
     * The value is 0 under the dark theme and 16 otherwise.
     */
    val cardElevation: Dp
        @Composable
        @ReadOnlyComposable
        get() = if (localDarkTheme.current) 0.dp else 16.dp
}
