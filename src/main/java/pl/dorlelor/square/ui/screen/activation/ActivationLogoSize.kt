/*
 * Fixed 58 dp logo size, equal to the activation icon size.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.ui.unit.dp

internal object ActivationLogoSize {
    val size = 58.dp
}
