package pl.dorlelor.square.ui.widget.tab

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.dimens

internal object TabDimens {
    val overlap: Dp = 10.dp
    val tabHeight: Dp = 36.dp
    val moreWidth: Dp = 64.dp
    val headerHeight: Dp = 28.dp

    /**
     * Unlike the constants here, the padding is read from the current theme dimens and can change
     * with the theme.
     */
    val horizontalPadding: Dp
        @Composable get() = dimens().padding.default

    /**
     * Same as horizontalPadding, reading the tab top value from the theme.
     */
    val verticalPadding: Dp
        @Composable get() = dimens().padding.top
}
