package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Composition Local helpers to conversions
 *
 */
@Composable
fun toPx(value: Float): Float = with(LocalDensity.current) { value.dp.toPx() }

/**
 * Takes pixels and returns the dp count as a bare Float. For example, 300 px at density 2 gives
 * 150.
 */
@Composable
fun toDp(value: Float): Float = with(LocalDensity.current) { value.toDp().value }

@Composable
fun toDp(px :Int): Float = with(LocalDensity.current) { px.toDp().value }

/**
 * Rounds to the nearest whole pixel. For example, 10.4 dp at density 2 is 20.8 px, which gives 21.
 */
@Composable
fun roundToPx(value :Float): Int = with(LocalDensity.current) { value.dp.roundToPx() }

/**
 * An empty list skips the check. A restore keeps the saved order.
 */
@Composable
fun <T: Any> rememberStateListOf(vararg elements: T): SnapshotStateList<T> = rememberSaveable(saver = listSaver(
    save = { stateList : SnapshotStateList<T> ->
        // keep check by default, because it handles that rememberSaveable handles types automatically, and List<custom entity>
        // is not supported type of data that can be automatically saved into bundle.
        if (stateList.isNotEmpty()) {
            // Only the first element is checked, so the rest are taken to share its type.
            val first = stateList.first()
            if (!canBeSaved(first)) {
                // This fails when the state is saved, not when the list is created.
                throw IllegalStateException("${first::class} cannot be saved. By default only types which can be stored in the Bundle class can be saved.")
            }
        }
        stateList.toList()
    },
    restore = { it.toMutableStateList() }
)) { elements.toList().toMutableStateList() }

fun Path.moveTo(offset: Offset) = moveTo(offset.x, offset.y)

fun Path.lineTo(offset: Offset) = lineTo(offset.x, offset.y)

@Composable
fun dpToPx(value: Dp): Float = with(LocalDensity.current) { value.toPx() }

/** [dpToPx] in the receiver form the carousels and sliders call. */
@Composable
fun Dp.toPx(): Float = dpToPx(this)

@Composable
fun pxToDp(value: Float): Dp = with(LocalDensity.current) { value.toDp() }
