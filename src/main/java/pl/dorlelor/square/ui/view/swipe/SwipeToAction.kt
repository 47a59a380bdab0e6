/*
 * Wraps Material's SwipeToDismiss so that a completed swipe calls back with the item instead of
 * removing the row. One remembered dismiss state drives everything. Its offset picks the row
 * color, and its direction picks which background slot is drawn. When it reaches a dismissed
 * value, the matching callback runs and the state is reset to Default so the row can be swiped
 * again. The second overload maps list-row slot names onto this one and forwards only non-null
 * items.
 */
package pl.dorlelor.square.ui.view.swipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FixedThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme

/**
 * The item is never read here, only handed to whichever callback fires, and one fixed threshold
 * distance applies to both directions.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun <T> SwipeToAction(
    modifier: Modifier = Modifier,
    item: T? = null,
    startToEndBackground: @Composable () -> Unit = {},
    endToStartBackground: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
    directions: Set<DismissDirection> = setOf(DismissDirection.EndToStart),
    restingColor: Color = AppTheme.colors.homeScreen.cardBackground,
    activeColor: Color = AppTheme.colors.homeScreen.cardActiveBackground,
    dismissThreshold: Dp = 80.dp,
    onDismissStartToEnd: (T?) -> Unit = {},
    onDismissEndToStart: (T?) -> Unit = {},
) {
    // Remembered without keys, so the swipe state survives recomposition even when a different
    // item is passed to the same call site.
    val dismissState = rememberDismissState()
    // The remembered value only seeds the color, because the assignment below overwrites it on
    // every recomposition from the current offset.
    val rowBg = remember {
        mutableStateOf(restingColor)
    }
    // The row switches to the active color as soon as it is moved from its resting position
    rowBg.value =
        if (dismissState.offset.value == 0f) restingColor else activeColor

    // Keyed on the settled value, so the effect restarts on each change, including the change back
    // to Default after reset, where the check below simply fails.
    LaunchedEffect(dismissState.currentValue) {
        if (dismissState.currentValue == DismissValue.DismissedToStart || dismissState.currentValue == DismissValue.DismissedToEnd) {
            // The direction is derived from the sign of the offset, so it must be read before
            // reset, which brings the offset back to zero.
            when (dismissState.dismissDirection) {
                DismissDirection.StartToEnd -> onDismissStartToEnd.invoke(item)
                DismissDirection.EndToStart -> onDismissEndToStart.invoke(item)
                else -> {}
            }
            dismissState.reset()
        }
    }
    // Swipes are accepted only in the given directions; by default only end-to-start swipes are.
    SwipeToDismiss(
        state = dismissState,
        modifier = modifier,
        directions = directions,
        dismissThresholds = {
            FixedThreshold(dismissThreshold)
        },
        background = {
            when (dismissState.dismissDirection) {
                // Only the background for the current drag direction is composed, and a row at
                // rest draws nothing behind itself.
                DismissDirection.StartToEnd -> startToEndBackground.invoke()
                DismissDirection.EndToStart -> endToStartBackground.invoke()
                else -> {}
            }
        }
    ) {
        // Paints the row color behind the content; a row dragged even one pixel shows activeColor.
        Box(
            modifier = Modifier
                .background(rowBg.value)
        ) {
            content.invoke()
        }
    }
}

/**
 * [SwipeToAction] under the slot names the backgrounded list rows use: [backgroundStart] and
 * [backgroundEnd] are revealed by a swipe towards the end and towards the start, [foreground] is
 * the row, and [onSwipeStart] / [onSwipeEnd] get the item when a swipe in that direction completes.
 */
@Composable
fun <T : Any> SwipeToAction(
    item: T,
    directions: Set<DismissDirection>,
    backgroundStart: @Composable () -> Unit,
    backgroundEnd: @Composable () -> Unit,
    foreground: @Composable () -> Unit,
    onSwipeStart: (T) -> Unit,
    onSwipeEnd: (T) -> Unit,
) = SwipeToAction(
    item = item,
    startToEndBackground = backgroundStart,
    endToStartBackground = backgroundEnd,
    content = foreground,
    directions = directions,
    onDismissStartToEnd = { it?.let(onSwipeStart) },
    onDismissEndToStart = { it?.let(onSwipeEnd) },
)
