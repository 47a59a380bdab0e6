/*
 * Holds one set of dp spacing values for screen, drawer and content padding; any value not given
 * to the constructor takes its default.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class AppPaddingValues(
    val screenHorizontal: Dp = 20.dp,
    val screenVertical: Dp = 10.dp,
    val drawerHorizontal: Dp = 40.dp,
    val drawerVertical: Dp = 0.dp,
    // Content padding
    val contentBig: Dp = 20.dp,
    val contentHuge: Dp = 30.dp,
    val contentMedium: Dp = 15.dp,
    val contentNormal: Dp = 10.dp,
    val contentSmall: Dp = 5.dp,
    val innerCards: Dp = 5.dp,
)
