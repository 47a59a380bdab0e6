package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object ExchangeValue {
    /**
     * The chevron width of 34 is built on every read rather than stored.
     */
    val chevronWidth: Dp
        @Composable get() = 34.dp
}
