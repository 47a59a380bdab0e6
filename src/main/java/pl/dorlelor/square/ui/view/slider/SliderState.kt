package pl.dorlelor.square.ui.view.slider

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Stable
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds state and drives animations for the slider. Takes in an initial value and exposes an
 * [animatable] for the position of the current thumb and a list of calculated [tickPositions]
 * that the slider needs to draw in order to keep evenly spaced tick marks.
 *
 * @param initialValue the input value of this slider.
 * @param valueRange the provided value range.
 * @param steps if greater than 0, specifies the amounts of discrete allowable values, evenly
 * distributed across the whole value range. If 0, no tick fractions are produced.
 * @param onValueChange lambda in which value should be updated
 *
 **/
@Stable
internal class SliderState(
    initialValue: Float,
    private val valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    private val coroutineScope: CoroutineScope,
    var onValueChange: ((Float) -> Unit)
) {
    init {
        // Negative steps are rejected here, before tickFractions is built from them.
        require(steps >= 0) { "steps should be >= 0" }
    }

    /**
     * lowest available value for the slider in its raw, unshifted state.
     */
    val minValue = valueRange.start

    /**
     * highest available value for the slider in its raw, unshifted state.
     */
    val maxValue = valueRange.endInclusive

    // internally tracked values to allow animation
    private var start = Float.MIN_VALUE
    /**
     * These are placeholders until updateRange supplies real bounds. The first animatable position
     * is computed against them.
     */
    private var end = Float.MAX_VALUE

    /**
     * Original tick fractions from steps, retained to recalculate [tickPositions]
     * when [updateRange] is called.
     */
    val tickFractions: List<Float> =
        if (steps == 0) emptyList() else List(steps + 2) { it.toFloat() / (steps + 1) }

    /**
     * Tick positions within the current start/end range, recalculated in [updateRange].
     */
    var tickPositions = emptyList<Float>()
        private set

    // position of the thumb within the current start/end range
    val animatable = Animatable(
        scale(
            minValue, maxValue,
            initialValue,
            start, end
        )
    )

    // maps a thumb position back to the value range and reports it through onValueChange
    val animationListener = { position: Float ->
        onValueChange(
            scale(
                start, end,
                position,
                minValue, maxValue
            )
        )
    }

    /**
     * Updates the start/end range used for slider position/tick calculations.
     *
     * @param newStart start range bound to be updated
     * @param newEnd end range bound to be updated
     */
    fun updateRange(newStart: Float, newEnd: Float) {
        // Unchanged bounds return early, so no snap happens and onValueChange is not called.
        if (start == newStart && end == newEnd) return

        // The old bounds are kept so the current position can be mapped from the old range into
        // the new one.
        val previousStart = start
        val previousEnd = end

        // Rescales current value from the old range so that it maps to the new range.
        val newValue = scale(
            previousStart,
            previousEnd,
            animatable.value,
            newStart,
            newEnd
        )

        start = newStart
        end = newEnd

        // keep ticks in sync with a new range
        animatable.updateBounds(newStart, newEnd)
        // With start 0, end 200 and steps 3, the ticks fall at 0, 50, 100, 150 and 200.
        tickPositions = tickFractions.map { frac ->
            lerp(start, end, frac)
        }

        animateTo(newValue)
    }

    // snaps the thumb to the given position and reports the resulting value
    fun animateTo(targetValue: Float) {
        // snapTo suspends, so it runs in the scope. The listener reads the value after the snap,
        // which is clamped to the bounds set by updateBounds.
        coroutineScope.launch {
            animatable.snapTo(
                targetValue
            )
            animationListener(animatable.value)
        }
    }
}

