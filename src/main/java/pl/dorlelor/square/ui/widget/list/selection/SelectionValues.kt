package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.LocalDarkTheme
import pl.dorlelor.square.ui.getPadding

internal object SelectionValues {
    private val height: Dp = 40.dp

    /**
     * The dark theme flag is read on every call. The result is 0 when dark is on and 5 otherwise.
     */
    val pickerItemElevation: Dp
        @Composable get() = if (LocalDarkTheme.current) 0.dp else 5.dp

    /**
     * This follows the theme's large screen padding, so it changes with the theme rather than
     * staying fixed.
     */
    val fadeEdgeLength: Dp
        @Composable get() = getPadding().screen.large
}
