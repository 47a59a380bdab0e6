/*
 * Draws a horizontal slider with a rounded track, an optional row of tick dots, a round thumb that
 * rises while pressed or dragged, and accessibility progress semantics. Slider keeps a remembered
 * SliderState and gives it the measured pixel width. Taps and drags are routed into that state's
 * animatable, and when a gesture ends it may animate to the nearest tick before calling
 * onValueChangeFinished. The drawing code does not read the animatable: sliderImpl, track and the
 * thumb take a fraction computed from the caller's value, so the thumb moves only when the caller
 * passes a new value back in. calcFraction clamps each fraction to 0..1.
 */
package pl.dorlelor.square.ui.view.slider

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.pxToDp
import pl.dorlelor.square.ui.view.withSemanticsTag
import kotlin.math.abs

/**
 * Half of the 15dp thumb. It is also the inset of both track ends, so the track's drawn span
 * matches the range the thumb's center can reach.
 */
private val thumbPadding = 7.5.dp
/**
 * Radius passed to the thumb's enlarged indication.
 */
private val haloRadius = 12.5.dp
/**
 * Used as the stroke width of the track and of the tick dots, not as a layout height.
 */
private val trackHeight = 15.dp
/**
 * Thumb elevation when idle; sliderImpl switches to thumbSizeActive while the shared interaction
 * source reports a press or a drag.
 */
private val thumbSizeInactive = 1.dp
private val thumbSizeActive = 6.dp
private val sliderVerticalPadding = 15.dp
private val sliderWidth = 144.dp
/**
 * Applied after the caller's modifier in sliderImpl, so the slider is at least 144dp wide and at
 * most 15dp tall.
 */
private val sliderModifier = Modifier
    .widthIn(min = sliderWidth)
    .heightIn(max = sliderVerticalPadding)
/**
 * Timing of the snap animation to the nearest tick after a gesture ends.
 */
private val animationSpec = TweenSpec<Float>(durationMillis = 300)

@Composable
fun Slider(
    model: Any,
    enabled: Boolean,
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTickMarks: Boolean = false,
    testTag: String,
    colors: SliderColors = SliderDefaults.colors()
) {
    val scope = rememberCoroutineScope()
    // Keyed on model, range, steps and scope, so a change to any of them builds a fresh state
    // seeded with the current value; a change to value alone reuses the old state.
    val state = remember(model, valueRange, steps, scope) {
        SliderState(
            value,
            valueRange,
            steps,
            scope,
            onValueChange
        )
    }

    // remember does not rerun for a new lambda, so the latest callback is written into the reused
    // state on every recomposition.
    state.onValueChange = onValueChange

    BoxWithConstraints(
        modifier
            .sliderSemantics(value, state, onValueChange, valueRange, steps)
            .withSemanticsTag(testTag)
    ) {
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        val maxPx = constraints.maxWidth.toFloat()

        // The state's pixel range is reset on each layout pass to 0 through the measured maxWidth.
        state.updateRange(0f, maxPx)

        // Snaps to the nearest tick (if any) before reporting the end of the gesture
        val gestureEndAction: (Float) -> Unit = { velocity ->
            if (state.tickPositions.isNotEmpty()) {
                val current = state.animatable.value
                // Picks the nearest tick by absolute distance: with ticks at 0, 100 and 200 and a
                // current value of 140, the target is 100.
                val target = state.tickPositions.minByOrNull { abs(it - current) } ?: current
                scope.launch {
                    // The animation starts from the fling velocity, which is zero after a tap, and
                    // every frame's value goes to the state's listener; onValueChangeFinished runs
                    // only after the animation returns.
                    state.animatable.animateTo(target, animationSpec, velocity) {
                        state.animationListener(this.value)
                    }
                    onValueChangeFinished?.invoke()
                }
            } else {
                // With no ticks there is nothing to snap to, so the end is reported at once.
                onValueChangeFinished?.invoke()
            }
        }

        val press = if (enabled) {
            // Keyed on model, so the tap detector restarts when the slider is bound to another
            // model.
            Modifier.pointerInput(model) {
                // In RTL the tap x is mirrored, matching the reversed drag direction below: with
                // maxPx 300, a tap at x 60 targets 240.
                detectTapGestures(onPress = { pos ->
                    state.animateTo(if (isRtl) maxPx - pos.x else pos.x)
                    val interaction = PressInteraction.Press(pos)
                    coroutineScope {
                        // coroutineScope waits for the launched emit, so the Press is recorded
                        // before waiting for release.
                        launch { interactionSource.emit(interaction) }
                    }
                    val success = tryAwaitRelease()
                    if (success) gestureEndAction(0f)
                    coroutineScope {
                        // The Release is emitted whether or not the release succeeded, so the
                        // pressed state and the raised elevation clear in both cases;
                        // gestureEndAction runs only after a real release.
                        launch { interactionSource.emit(PressInteraction.Release(interaction)) }
                    }
                })
            }
        } else {
            Modifier
        }
        // Each drag delta is added to the animatable's current pixel value, and reverseDirection
        // flips deltas in RTL. startDragImmediately is true while an animation runs, so a touch
        // can catch the moving thumb without waiting for touch slop.
        val drag = Modifier.draggable(
            state = rememberDraggableState { delta ->
                state.animateTo(state.animatable.value + delta)
            },
            orientation = Orientation.Horizontal,
            enabled = enabled,
            interactionSource = interactionSource,
            startDragImmediately = state.animatable.isRunning,
            onDragStopped = { velocity -> gestureEndAction(velocity) },
            reverseDirection = isRtl,
        )

        // The fraction comes from the caller's value, not from the animatable, clamped to the
        // state's bounds first: bounds 0..10 with value 2.5 give 0.25.
        val coerced = value.coerceIn(state.minValue, state.maxValue)
        val fraction = calcFraction(
            state.minValue,
            state.maxValue,
            coerced
        )

        // When the slider is disabled, no pointer handling is attached; press is then already an
        // empty Modifier.
        val gesture = if (enabled) press then drag else Modifier
        sliderImpl(
            enabled,
            fraction,
            state.tickFractions,
            colors,
            showTickMarks,
            maxPx,
            interactionSource,
            gesture,
        )
    }
}

@Composable
private fun sliderImpl(
    enabled: Boolean,
    position: Float,
    tickFractions: List<Float>,
    colors: SliderColors,
    showTickMarks: Boolean,
    pixelWidth: Float,
    interactionSource: MutableInteractionSource,
    modifier: Modifier,
) {
    val widthDp = pxToDp(pixelWidth)
    Box(modifier.then(sliderModifier)) {
        val thumbSize = thumbPadding * 2
        // The thumb travels across the width minus its own 15dp, which keeps it inside the slider:
        // 200dp wide at 0.5 gives a 92.5dp start padding and puts its center at 100dp.
        val thumbOffset = (widthDp - thumbSize) * position
        val center = Modifier.align(Alignment.CenterStart)
        val trackWidth = dpToPx(trackHeight)
        // The track ends are inset by half a thumb, so a thumb center at 7.5dp + (width − 15dp) ×
        // position lands exactly on the end of the active track.
        val tickRadius = dpToPx(thumbPadding)

        track(
            center.fillMaxSize(),
            showTickMarks,
            colors,
            enabled,
            position,
            tickFractions,
            tickRadius,
            trackWidth
        )

        Box(center.padding(start = thumbOffset)) {
            // Both states read the same source the gestures emit to, so pressing or dragging
            // raises the thumb's elevation.
            val isPressed by interactionSource.collectIsPressedAsState()
            val isDragged by interactionSource.collectIsDraggedAsState()
            createCircle(
                colors,
                enabled,
                if (isPressed || isDragged) thumbSizeActive else thumbSizeInactive,
                interactionSource,
                thumbSize
            )
        }
    }
}

@Composable
private fun createCircle(
    colors: SliderColors,
    enabled: Boolean,
    elevation: Dp,
    interactionSource: MutableInteractionSource,
    thumbSize: Dp,
) {
    // The outer knob-colored circle holds an inner dot twice the border width (5dp), centered in a
    // box of thumbSize.
    val dotColor = colors.thumbInnerColor(enabled).value
    val knobColor = colors.thumbOuterColor(enabled).value
    val borderWidth = 2.5.dp
    // focusable and the indication share the slider's interaction source, so the halo responds to
    // the same presses, drags and focus as the gestures do.
    Surface(
        modifier = Modifier
            .focusable(interactionSource = interactionSource)
            .indication(
                interactionSource,
                SliderEnlargedIndication(
                    haloRadius,
                    knobColor,
                    borderWidth,
                    dotColor,
                    AppTheme2.colors.slider.halo
                )
            ),
        shape = CircleShape,
        color = knobColor,
        elevation = elevation,
    ) {
        Box(Modifier.size(thumbSize), contentAlignment = Alignment.Center) {
            Surface(
                shape = CircleShape,
                color = dotColor,
                elevation = elevation,
            ) {
                Spacer(Modifier.size(borderWidth * 2))
            }
        }
    }
}

@Composable
private fun track(
    modifier: Modifier,
    showTickMarks: Boolean,
    colors: SliderColors,
    enabled: Boolean,
    center: Float,
    steps: List<Float>,
    radius: Float,
    width: Float,
) {
    // These states are read inside the Canvas block, so each draw uses their current brush and
    // color.
    val inactiveTrackColor: State<Brush> = colors.trackColor(enabled, false)
    val activeTrackColor: State<Brush> = colors.trackColor(enabled, true)
    val inactiveTickColor: State<Color> = colors.tickColor(enabled, false)
    val activeTickColor: State<Color> = colors.tickColor(enabled, true)

    Canvas(modifier) {
        val isRtl = layoutDirection == LayoutDirection.Rtl

        // this.center is the canvas center, while the parameter named center is the fraction. Both
        // ends are inset by radius.
        val trackStart = Offset(radius, this.center.y)
        val trackStop = Offset(size.width - radius, this.center.y)

        // In RTL the start point is the right end, so the active segment grows from the right.
        val p1 = if (isRtl) trackStop else trackStart
        val p2 = if (isRtl) trackStart else trackStop

        drawLine(
            brush = inactiveTrackColor.value,
            start = p1,
            end = p2,
            strokeWidth = width,
            cap = StrokeCap.Round
        )
        // The active end lies at the fraction between p1 and p2, and it is drawn over the full
        // inactive line: with p1.x 20, p2.x 220 and fraction 0.25, the end is at x 70.
        val p3 = Offset(p1.x + (p2.x - p1.x) * center, this.center.y)
        drawLine(
            brush = activeTrackColor.value,
            start = p1,
            end = p3,
            strokeWidth = width,
            cap = StrokeCap.Round
        )

        if (showTickMarks) {
            // Ticks beyond the fraction use the inactive color and the rest use the active color;
            // a tick equal to the fraction counts as active.
            steps.groupBy { it > center }.forEach {
                val tickColor = if (it.key) inactiveTickColor else activeTickColor

                val tick = it.value.map { step ->
                    Offset(lerp(p1, p2, step).x, this.center.y)
                }
                // Round-capped points with the track's stroke width draw as dots as thick as the
                // track.
                drawPoints(
                    tick,
                    PointMode.Points,
                    color = tickColor.value,
                    strokeWidth = width,
                    cap = StrokeCap.Round
                )
            }
        }
    }
}

/**
 * A zero-width range returns 0 rather than dividing by zero. The result is clamped: range 0..200
 * gives 0.25 for pos 50 and 1 for pos 250.
 */
private fun calcFraction(a: Float, b: Float, pos: Float) =
    (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(
        minimumValue = 0f,
        maximumValue = 1f
    )

/**
 * Maps x1 from a1..b1 onto a2..b2 through the clamped fraction, so inputs outside the source range
 * pin to a2 or b2: scale(0, 1, 0.5, 0, 300) is 150.
 */
internal fun scale(a1: Float, b1: Float, x1: Float, a2: Float, b2: Float) = lerp(
    a2, b2, calcFraction(a1, b1, x1)
)

private fun Modifier.sliderSemantics(
    value: Float,
    interaction: SliderState,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int
): Modifier {
    val coerced = value.coerceIn(interaction.minValue, interaction.maxValue)
    // Merging descendants exposes the slider and its thumb as one accessibility node.
    return semantics(mergeDescendants = true) {
        // Accessibility set-progress action: the target is clamped to the state's bounds, snapped
        // to a tick when steps > 0, and reported only if it differs from the current value;
        // returning false signals that nothing changed.
        setProgress { targetValue ->
            var newValue = targetValue.coerceIn(interaction.minValue, interaction.maxValue)
            if (steps > 0) {
                // Tick fractions are mapped into the state's bounds before picking the nearest:
                // bounds 0..10 with fractions 0, 0.5 and 1 give 0, 5 and 10, so a target of 3.4
                // snaps to 5.
                val snapped = interaction.tickFractions
                    .map { lerp(interaction.minValue, interaction.maxValue, it) }
                    .minByOrNull { abs(it - newValue) }
                if (snapped != null) {
                    newValue = snapped
                }
            }

            if (newValue == coerced) {
                false
            } else {
                onValueChange(newValue)
                true
            }
        }
    }.progressSemantics(value, valueRange, steps)
}
