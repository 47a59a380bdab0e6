package pl.dorlelor.square.ui.screen.activation

import androidx.compose.ui.unit.dp

/**
 * Public, unlike the other activation size holders, which stay package-private.
 */
object ActivationTitleSize {
    val size = 38.dp
}
