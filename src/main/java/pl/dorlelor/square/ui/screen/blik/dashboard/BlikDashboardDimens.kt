package pl.dorlelor.square.ui.screen.blik.dashboard

import androidx.compose.ui.unit.dp

/**
 * width is 300 and spacing is 10. Both are set once when the class loads.
 */
internal object BlikDashboardDimens {
    val width = 300.dp
    val spacing = 10.dp
}
