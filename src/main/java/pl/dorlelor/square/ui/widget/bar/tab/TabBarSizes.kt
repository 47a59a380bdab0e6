package pl.dorlelor.square.ui.widget.bar.tab

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Holds the tab bar height of 50, shared through the single INSTANCE.
 */
internal object TabBarSizes {
    val tabBarHeight: Dp = 50.dp
}

/**
 * A tab item's minimum width and height, the usual minimum touch target.
 */
internal object TabBarItemDimens {
    val minSize: Dp = 48.dp
}
