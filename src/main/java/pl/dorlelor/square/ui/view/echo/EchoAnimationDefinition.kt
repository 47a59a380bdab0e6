/*
 * Bundles the echo's animated offsets, rotation, size, opacities and background heights; isHidden
 * defaults to false.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.ui.unit.Dp

data class EchoAnimationDefinition(
    val echoOffsetValue: Dp,
    val echoRotationValue: Float,
    val echoSizeValue: Dp,
    val echoNotificationTextOffset: Dp,
    val opacityValue: Float,
    val iconOffsetValue: Dp,
    val textOpacityValue: Float,
    val backgroundHeight: Dp,
    val backgroundGradientHeight: Dp,
    val isHidden: Boolean = false,
)
