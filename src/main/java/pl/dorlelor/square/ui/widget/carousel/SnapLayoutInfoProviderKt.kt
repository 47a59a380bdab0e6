package pl.dorlelor.square.ui.widget.carousel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Snap layout info provider that snaps the list items to the start of the layout. */
@ExperimentalFoundationApi
@Composable
fun rememberSnapStartOffsetLayoutInfoProvider(lazyListState: LazyListState): SnapLayoutInfoProvider =
    remember(lazyListState) {
        // Every item snaps to offset zero, the start of the layout.
        SnapLayoutInfoProvider(lazyListState, SnapPosition.Start)
    }
