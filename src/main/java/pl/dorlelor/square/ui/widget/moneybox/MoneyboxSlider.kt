/*
 * Draws a three-stop slider on a canvas, moves its thumb with drag and tap gestures, then snaps
 * the thumb to the nearest stop and reports that stop's index. One Animatable holds the thumb's
 * center x in pixels and another holds its size factor. The gesture handlers write both from
 * coroutines on a composition-bound scope, and the canvas reads both on every frame. Dragging
 * moves the thumb freely along the track; releasing, cancelling or tapping animates it to the
 * closest stop before the listener is called. Labels for the three stops are laid out under the
 * track.
 */
package pl.dorlelor.square.ui.widget.moneybox

import android.util.Pair
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlin.math.abs
import kotlinx.coroutines.launch
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.dpToPx

/**
 * selectedIndex only sets where the thumb starts: 0 is the left stop, 1 the middle, and any other
 * value the right stop. positionSelectedListener receives 0, 1 or 2 each time a snap animation
 * finishes.
 */
@Composable
fun MoneyBoxSlider(
    values: List<MoneyboxValueDto>,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    positionSelectedListener: (Int) -> Unit
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()

    BoxWithConstraints {
        val colorSlider = AppTheme2.colors.background
        val colorSelected = AppTheme2.colors.primary
        // These are the same centers that animateToNearestPosition snaps to, so the thumb starts
        // exactly on a stop; with maxWidth 300 px and a 40 px thumb, index 0 gives 20, 1 gives 150
        // and 2 gives 280.
        val startPositionCenter = when (selectedIndex) {
            0 -> dpToPx(MoneyboxValues.thumbSize) / 2
            1 -> dpToPx(maxWidth) / 2
            else -> dpToPx(maxWidth) - dpToPx(MoneyboxValues.thumbSize) / 2
        }
        // remember has no key, so this start value is used only on first composition, and a later
        // selectedIndex does not move the thumb.
        val offset = remember { Animatable(startPositionCenter) }
        // Thumb size factor: 1 at rest, 1.2 while dragging.
        val scaleAnimatable = remember { Animatable(1f) }

        Column(modifier = Modifier
            .width(maxWidth)
            .pointerInput("drag") {
                // Each drag event launches its own coroutine on the scope. Drag end and drag
                // cancel both settle the thumb on a stop and only then shrink it, because both
                // calls run in sequence in one coroutine.
                detectHorizontalDragGestures(
                    onDragStart = { scope.launch { scaleUp(scaleAnimatable) } },
                    onDragEnd = {
                        scope.launch {
                            snapToNearestPosition(
                                this@BoxWithConstraints,
                                density,
                                offset,
                                positionSelectedListener
                            )
                            scaleDown(scaleAnimatable)
                        }
                    },
                    onDragCancel = {
                        scope.launch {
                            snapToNearestPosition(
                                this@BoxWithConstraints,
                                density,
                                offset,
                                positionSelectedListener
                            )
                            scaleDown(scaleAnimatable)
                        }
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        scope.launch {
                            // Adds the horizontal delta to the current center and keeps the result
                            // on the track; center 30, delta -25 and a 40 px thumb give 5, which
                            // is clamped to 20.
                            val clampedPosition = clampThumbPosition(
                                MoneyboxValues.thumbSize.toPx(),
                                maxWidth.toPx(),
                                offset.value + dragAmount
                            )
                            // snapTo interrupts any running snap animation on offset, so that
                            // animation ends without calling the listener.
                            offset.snapTo(clampedPosition)
                        }
                        if (change.positionChange() != Offset.Zero) {
                            // Marks the moved pointer as consumed, so handlers that check
                            // consumption ignore this movement.
                            change.consume()
                        }
                    }
                )
            }
            .pointerInput("tap") {
                // On press, the thumb jumps under the finger at once, clamped to the track.
                detectTapGestures(
                    onPress = { position ->
                        offset.snapTo(
                            clampThumbPosition(
                                MoneyboxValues.thumbSize.toPx(),
                                maxWidth.toPx(),
                                position.x
                            )
                        )
                        // A completed tap is settled in onTap, a cancelled press is settled here
                        if (!tryAwaitRelease()) {
                            snapToNearestPosition(
                                this@BoxWithConstraints,
                                density,
                                offset,
                                positionSelectedListener
                            )
                        }
                    },
                    onTap = {
                        scope.launch {
                            // A completed tap animates from the pressed point to the nearest stop
                            // and reports it.
                            snapToNearestPosition(
                                this@BoxWithConstraints,
                                density,
                                offset,
                                positionSelectedListener
                            )
                        }
                    }
                )
            }
            .then(modifier)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(MoneyboxValues.thumbSize)
            ) {
                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Because offset.value and scaleAnimatable.value are read inside the draw
                    // lambda, the canvas redraws on each animation frame.
                    drawSlider(
                        maxWidth.toPx(),
                        colorSlider,
                        colorSelected,
                        offset.value,
                        scaleAnimatable.value
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(appDimensions().spacing.large)
            )

            // TextValues reads entries 0 to 2, so a non-empty list needs at least three entries;
            // an empty list shows no labels.
            if (values.isNotEmpty())
                TextValues(values, selectedIndex)
        }
    }
}

@Composable
private fun TextValues(
    values: List<MoneyboxValueDto>,
    selectedIndex: Int
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // One reference per stop: a left-aligned, a centered and a right-aligned label, all pinned
        // to the top.
        val (firstLabel, secondLabel, thirdLabel) = createRefs()
        SegmentedText(
            values[0].text,
            style = AppTheme2.typography.normal,
            modifier = Modifier.constrainAs(firstLabel) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }.semantics {
                // Marks for accessibility which label matches selectedIndex; this follows the
                // parameter, not the thumb's current position.
                selected = selectedIndex == 0
            }
        )
        SegmentedText(
            values[1].text,
            style = AppTheme2.typography.normal,
            modifier = Modifier.constrainAs(secondLabel) {
                centerHorizontallyTo(parent)
                top.linkTo(parent.top)
            }.semantics {
                selected = selectedIndex == 1
            }
        )
        SegmentedText(
            values[2].text,
            style = AppTheme2.typography.normal,
            modifier = Modifier.constrainAs(thirdLabel) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }.semantics {
                selected = selectedIndex == 2
            }
        )
    }
}

/**
 * Keeps the thumb's center half a thumb inside each edge, so the whole circle stays on the track;
 * with width 300 and thumb 40 the range is 20 to 280.
 */
private fun clampThumbPosition(thumbSize: Float, width: Float, positionX: Float): Float {
    val halfThumb = thumbSize / 2
    return positionX.coerceIn(halfThumb, width - halfThumb)
}

// Index of the stop (start, middle, end) closest to the given position
private fun nearestPositionIndex(positionX: Float, width: Float): Int {
    // Distances are measured to 0, the middle and the full width, not to the clamped thumb
    // centers; at width 300 a position of 80 is 80, 70 and 220 away, giving index 1.
    val offsetPositions = listOf(
        Pair(0, 0f),
        Pair(1, width / 2),
        Pair(2, width)
    )

    // minByOrNull keeps the first of equal distances, so a tie goes to the lower index; at width
    // 300, a position of 75 yields 0.
    val nearestPosition = offsetPositions
        .minByOrNull { abs(it.second - positionX) }

    // The list always has three entries, so the fallback to 0 is never reached.
    return nearestPosition?.first ?: 0
}

/**
 * Draws an outer circle in outerColor and then a smaller inner circle in innerColor, leaving a
 * ring of thumbBorderWidth. Both radii are multiplied by scale, so the ring widens too.
 */
private fun DrawScope.drawThumb(
    x: Float,
    y: Float,
    innerColor: Color,
    outerColor: Color,
    scale: Float
) {
    drawCircle(
        color = outerColor,
        radius = MoneyboxValues.thumbSize.toPx() / 2 * scale,
        center = Offset(x, y)
    )
    drawCircle(
        color = innerColor,
        radius = (MoneyboxValues.thumbSize.toPx() / 2 - MoneyboxValues.thumbBorderWidth.toPx()) * scale,
        center = Offset(x, y)
    )
}

private fun DrawScope.drawSlider(
    width: Float,
    innerColor: Color,
    outerColor: Color,
    thumbPosition: Float,
    thumbScale: Float
) {
    // Puts the track's center at 1.2 half-thumbs, the largest radius scaleUp produces, so at full
    // scale the thumb's top edge reaches y 0 instead of going above the canvas.
    val centerY = MoneyboxValues.thumbSize.toPx() / 2 * 1.2f
    // The track runs from the center of the left dot to the right edge; its stroke of 10 is in
    // pixels, not dp.
    drawLine(
        color = MoneyboxValues.trackColor,
        start = Offset(MoneyboxValues.dotSize.toPx() / 2, centerY),
        end = Offset(width, centerY),
        strokeWidth = 10f
    )
    // The three dots sit at the stops, with the end dots inset by half a dot so they stay fully
    // visible.
    drawDot(MoneyboxValues.dotSize.toPx() / 2, centerY, innerColor)
    drawDot(width / 2, centerY, innerColor)
    drawDot(width - MoneyboxValues.dotSize.toPx() / 2, centerY, innerColor)
    // Drawn last, so the thumb covers the track and dots.
    drawThumb(thumbPosition, centerY, innerColor, outerColor, thumbScale)
}

/**
 * Draws a track-colored disc with a smaller disc in color on top, leaving a border of
 * dotBorderWidth.
 */
private fun DrawScope.drawDot(x: Float, y: Float, color: Color) {
    drawCircle(
        color = MoneyboxValues.trackColor,
        radius = MoneyboxValues.dotSize.toPx() / 2,
        center = Offset(x, y)
    )
    drawCircle(
        color = color,
        radius = MoneyboxValues.dotSize.toPx() / 2 - MoneyboxValues.dotBorderWidth.toPx(),
        center = Offset(x, y)
    )
}

private suspend fun scaleUp(scaleAnimatable: Animatable<Float, AnimationVector1D>) {
    scaleAnimatable.animateTo(1.2f)
}

/**
 * Reads maxWidth from the box scope and passes it to animateToNearestPosition.
 */
private suspend fun snapToNearestPosition(
    boxScope: BoxWithConstraintsScope,
    density: Density,
    offset: Animatable<Float, AnimationVector1D>,
    positionSelectedListener: (Int) -> Unit
) {
    animateToNearestPosition(density, offset, boxScope.maxWidth, positionSelectedListener)
}

private suspend fun animateToNearestPosition(
    density: Density,
    offset: Animatable<Float, AnimationVector1D>,
    width: Dp,
    positionSelectedListener: (Int) -> Unit
) {
    val positionIndex = nearestPositionIndex(offset.value, with(density) { width.toPx() })

    // Uses the same mapping from index to thumb center as the slider's starting position; index 2
    // sits half a thumb from the right edge.
    val positionValue =
        when (positionIndex) {
            0 -> with(density) { MoneyboxValues.thumbSize.toPx() } / 2
            1 -> with(density) { width.toPx() } / 2
            else ->
                with(density) {
                    width.toPx() - MoneyboxValues.thumbSize.toPx() / 2
                }
        }

    // Suspends until the animation ends; if a new drag or press interrupts it, animateTo throws
    // and the listener below is not called for this stop.
    offset.animateTo(positionValue)
    // Reports the index only after the thumb has settled.
    positionSelectedListener.invoke(positionIndex)
}

/**
 * Restores the thumb's resting size after a snap.
 */
private suspend fun scaleDown(scaleAnimatable: Animatable<Float, AnimationVector1D>) {
    scaleAnimatable.animateTo(1f)
}

/**
 * The slider's width as the track's canvas reads it: the column is as wide as the slider's
 * maxWidth, and the box and the canvas fill it.
 */
private val DrawScope.maxWidth: Dp
    get() = size.width.toDp()
