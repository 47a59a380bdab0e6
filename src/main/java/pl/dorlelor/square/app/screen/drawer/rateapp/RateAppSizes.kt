package pl.dorlelor.square.app.screen.drawer.rateapp

import androidx.compose.ui.unit.dp

internal object RateAppSizes {
    /**
     * The single icon dimension, created once when the class loads.
     */
    val iconSize = 45.dp
}
