package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.ui.unit.dp

/**
 * Exchange row icon size is 40, shared through the single INSTANCE.
 */
internal object ExchangeRowSizes {
    val exchangeIconSize = 40.dp
}
