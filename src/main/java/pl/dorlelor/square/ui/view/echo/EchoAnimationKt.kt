/*
 * Turns an echo's transition state into animated values ready for drawing.
 * createEchoAnimationDefinition reads the top inset and builds a Transition aimed at
 * EchoLevel.FINAL. createAnimationDefinition then attaches one animation per property to that
 * transition and reads the current values into an EchoAnimationDefinition. The values are read
 * during composition, so the caller recomposes on each animation frame and gets a fresh
 * definition.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import pl.dorlelor.square.ui.animation.easeInOutTween
import pl.dorlelor.square.ui.animation.slowTween
import pl.dorlelor.square.ui.view.echo.EchoState.EchoTransition
import pl.dorlelor.square.ui.view.echo.EchoState.EchoPosition

/**
 * Like the helpers below, this reads the animation's current frame during composition, which
 * subscribes the caller to later frames.
 */
private fun iconOffsetValue(iconOffset: State<Dp>): Dp {
    return iconOffset.value
}

private fun textOpacityValue(textOpacity: State<Float>): Float {
    return textOpacity.value
}

private fun backgroundHeightValue(backgroundHeight: State<Dp>): Dp {
    return backgroundHeight.value
}

private fun echoOffsetValue(echoOffset: State<Dp>): Dp {
    return echoOffset.value
}

private fun rotationValue(rotation: State<Float>): Float {
    return rotation.value
}

private fun sizeValue(size: State<Dp>): Dp {
    return size.value
}

private fun opacityValue(opacity: State<Float>): Float {
    return opacity.value
}

@Composable
private fun createAnimationDefinition(
    transition: Transition<EchoLevel>,
    duration: Int,
    transitionState: EchoTransition,
    topInset: Dp,
    containerHeight: Dp
): EchoAnimationDefinition {
    // Percentages scale containerHeight: with 0.5, 800.dp and a 40.dp echo, the bottom mode gives
    // 360.dp and the centre mode gives 380.dp.
    val echoOffset = transition.animateDp(
        label = "offset",
        transitionSpec = { slowTween(duration) }
    ) {
        // This is the target size, not the animated one, so the offset aims at where the echo will
        // end up.
        val size = transitionState.echoSizeValue.value
        // Places the echo's bottom edge (or its centre) at the requested position
        when (val position = transitionState.position.value) {
            is EchoPosition.DpUnit -> if (position.value == 0.dp) {
                -size
            } else {
                // With position 100.dp, topInset 24.dp and size 40.dp, the top lands at 84.dp and
                // the bottom edge at 124.dp. A zero position instead gives -size, which keeps the
                // echo just above the top edge.
                position.value + topInset - size
            }
            is EchoPosition.CenterPercentage -> position.value * containerHeight - size / 2
            is EchoPosition.BottomPercentage -> position.value * containerHeight - size
        }
    }

    val rawRotation = transition.animateFloat(
        label = "rotation",
        transitionSpec = { slowTween(duration) }
    ) {
        transitionState.offsetAngle
    }

    // This is created on every composition even when unused, because composable calls must keep a
    // stable order. It turns linearly from 0 to -360 degrees every 2000 ms and then restarts.
    val infiniteTransition = rememberInfiniteTransition(label = "echoRotationInfinite")
    val infiniteRotation = infiniteTransition.animateFloat(
        0f,
        -360f,
        infiniteRepeatable(tween(2000, easing = LinearEasing), RepeatMode.Restart),
        label = "infiniteRotation"
    )

    val echoSize = transition.animateDp(
        label = "size",
        transitionSpec = { slowTween(duration) }
    ) {
        transitionState.echoSizeValue.value
    }

    // Opacity animates toward transitionState.scale; there is no separate alpha field.
    val echoOpacity = transition.animateFloat(
        label = "opacity",
        transitionSpec = { slowTween(duration) }
    ) {
        transitionState.scale
    }

    val iconOffset = transition.animateDp(
        label = "icon_offset",
        transitionSpec = { slowTween(duration) }
    ) {
        val offset = transitionState.offsetY
        // The inset is added only to non-zero offsets, so a zero offset stays at the very top
        // instead of at topInset.
        if (offset != 0.dp) offset + topInset else offset
    }

    val textOpacity = transition.animateFloat(
        label = "text_opacity",
        transitionSpec = { slowTween(duration) }
    ) { level ->
        if (level == EchoLevel.FINAL) transitionState.scale else transitionState.textOpacity
    }

    // This uses easeInOutTween, so its timing ignores duration. A zero height likewise skips the
    // inset.
    val backgroundHeightDp = transition.animateDp(
        label = "background_height",
        transitionSpec = { easeInOutTween() }
    ) {
        val height = transitionState.backgroundGradientHeight
        if (height != 0.dp) height + topInset else height
    }

    // This value is not animated; it jumps straight to fadeDelay plus the inset.
    val echoNotificationTextOffset = transitionState.fadeDelay + topInset

    return EchoAnimationDefinition(
        echoOffsetValue = echoOffsetValue(echoOffset = echoOffset),
        echoRotationValue = if (transitionState.isHidden()) {
            infiniteRotation.value
        } else {
            rotationValue(rotation = rawRotation)
        },
        echoSizeValue = sizeValue(size = echoSize),
        echoNotificationTextOffset = echoNotificationTextOffset,
        opacityValue = opacityValue(opacity = echoOpacity),
        iconOffsetValue = iconOffsetValue(iconOffset = iconOffset),
        textOpacityValue = textOpacityValue(textOpacity = textOpacity),
        backgroundGradientHeight = backgroundHeightValue(backgroundHeight = backgroundHeightDp),
        backgroundHeight = transitionState.backgroundHeight
    )
}

@Composable
internal fun createEchoAnimationDefinition(
    transitionState: EchoTransition,
    duration: Int,
    containerHeight: Dp
): EchoAnimationDefinition {
    val echoTopInset = echoTopInset()
    // Keying remember on the inset returns that same value and refreshes it whenever the inset
    // changes.
    val topInset = remember(echoTopInset) { echoTopInset }

    // The target is always EchoLevel.FINAL, so motion comes from the per-property lambdas
    // returning new targets when transitionState changes. For the same reason, text opacity
    // follows scale.
    val transition = updateTransition(
        targetState = EchoLevel.FINAL,
        label = "echo_anim"
    )

    return createAnimationDefinition(
        transition,
        duration,
        transitionState,
        topInset,
        containerHeight
    )
}
