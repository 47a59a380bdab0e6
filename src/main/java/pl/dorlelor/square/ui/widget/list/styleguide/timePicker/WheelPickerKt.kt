package pl.dorlelor.square.ui.widget.list.styleguide.timePicker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText

@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    properties: WheelPickerProperties,
    initialIndex: Int = 0,
    items: List<TimePickerLabelProvider>,
    onScrollFinished: (Int) -> Unit,
) {
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    val snapFlingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    val scrolling = listState.isScrollInProgress
    // rememberLazyListState reads initialIndex only once, so this scroll moves the wheel when the
    // caller later passes a new index, at once, before the report below reads it (a drawer's copy
    // that is never laid out would otherwise report the row it left).
    LaunchedEffect(initialIndex) { listState.requestScrollToItem(initialIndex) }
    // Also runs on first composition while idle, so the starting position is reported; keying on
    // items reports again after the list changes.
    LaunchedEffect(scrolling, items) {
        if (!scrolling) {
            val centeredIndex = listState.getCenteredIndex()
            onScrollFinished(centeredIndex)
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The vertical padding lets the first and last rows scroll toward the middle of the wheel.
        LazyColumn(
            modifier = Modifier
                .height(properties.wheelHeight)
                .width(properties.wheelWidth),
            state = listState,
            contentPadding = PaddingValues(vertical = properties.centerOffset),
            flingBehavior = snapFlingBehavior,
        ) {
            // Labels serve as keys, so they must be unique; a duplicate label makes LazyColumn
            // throw.
            items(count = items.size, key = { items[it].label }) {
                Box(
                    modifier = Modifier
                        .height(properties.rowHeight)
                        .width(properties.wheelWidth),
                    contentAlignment = Alignment.Center,
                ) {
                    SegmentedText(
                        text = createPlainText(items[it].label),
                        style = AppTheme.typography.large,
                    )
                }
            }
        }
    }
}

// A partially scrolled-out first item counts as passed, so the next one is the centered item.
private fun LazyListState.getCenteredIndex(): Int {
    val firstVisibleItem = firstVisibleItemIndex
    val partiallyVisibleOffset = firstVisibleItemScrollOffset
    // Example: first visible index 3 with an offset of 12 px gives 4.
    return if (partiallyVisibleOffset != 0) {
        firstVisibleItem + 1
    } else {
        firstVisibleItem
    }
}
