package pl.dorlelor.square.ui.view.input.pattern

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder

/**
 * What a login click hands on: the sign-in action of the input (its model's id).
 */
typealias LoginType = Placeholder

/** What the activation pattern forms hand on once a pattern is drawn: the same action. */
typealias CellPositions = LoginType

/**
 * The points drawn so far on a [columnCount] by [rowCount] grid, in order; a point may be visited
 * again later, but not twice in a row.
 */
class PatternTracker(
    private val columnCount: Int,
    private val rowCount: Int,
) {
    private val indexState = mutableStateOf(emptyList<Int>())
    private val errorState = mutableStateOf(false)

    val indices: State<List<Int>> = indexState

    /** Whether the pattern is shown as wrong. */
    val activeState: State<Boolean> = errorState

    /** How many times each point of the grid was visited. */
    val counts: State<List<Int>> = derivedStateOf {
        val visits = IntArray(columnCount * rowCount)
        indexState.value.forEach { visits[it]++ }
        visits.toList()
    }

    fun recordIndex(index: Int) {
        if (indexState.value.lastOrNull() != index) {
            indexState.value = indexState.value + index
        }
    }

    fun setActive(isError: Boolean) {
        errorState.value = isError
    }

    fun clear() {
        indexState.value = emptyList()
    }

    /** The drawn pattern as text: the point indices in order, comma-separated. */
    fun formatIndices(): String = indexState.value.joinToString(",")
}

/**
 * The geometry of the grid: points centred in equal cells of a [width] by [height] box (pixels);
 * a touch within [touchSize] of a point's centre hits it.
 */
class PatternConfiguration(
    private val width: Float,
    private val height: Float,
    private val touchSize: Float,
    private val columnCount: Int,
    private val rowCount: Int,
) {
    val pointCount: Int = columnCount * rowCount

    fun pointOffset(index: Int): Offset = Offset(
        x = width * (index % columnCount + 0.5f) / columnCount,
        y = height * (index / columnCount + 0.5f) / rowCount,
    )

    fun indexAt(position: Offset): Int? = (0 until pointCount).firstOrNull { index ->
        val point = pointOffset(index)
        abs(point.x - position.x) <= touchSize / 2 && abs(point.y - position.y) <= touchSize / 2
    }
}

object PatternInputValues {
    val patternWidth = 280.dp
    val patternHeight = 280.dp
    val touchSize = 48.dp
    val strokeWidth = 4.dp
}

internal fun <T> StateHolder<T>.asFlow(): Flow<T> = flow
