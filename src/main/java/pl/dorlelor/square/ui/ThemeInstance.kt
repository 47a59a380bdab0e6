package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The current theme's paddings ([dimensions]) under the name the phantom card reads its spacing by. */
object ThemeInstance {
    val spacing
        @Composable @ReadOnlyComposable get() = dimensions().spacing
}
