package pl.dorlelor.square.ui.widget.activation

import androidx.compose.ui.unit.dp

/**
 * Size constants for the activation widget, held by the single INSTANCE. The private constructor
 * blocks any other instance.
 */
internal object ActivationSizes {
    val iconSize = 15.dp
    val mediumWidth = 118.dp
    val smallHeight = 54.dp
    val largeWidth = 152.dp
    val padding = 25.dp
}
