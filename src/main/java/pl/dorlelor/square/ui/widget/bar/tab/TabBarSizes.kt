package pl.dorlelor.square.ui.widget.bar.tab

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Holds the tab bar height of 50, shared through the single INSTANCE.
 */
internal object TabBarSizes {
    val tabBarHeight: Dp = 50.dp
}
