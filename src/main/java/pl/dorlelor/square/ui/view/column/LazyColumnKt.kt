/*
 * Wraps LazyColumn so that each parameter reaches it unchanged, except the modifier, which gets
 * allowUITestScroll(state) added after the caller's own modifiers. Callers use it in place of
 * LazyColumn, with the same arguments and the same LazyListScope content.
 */
package pl.dorlelor.square.ui.view.column

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.allowUITestScroll

/**
 * Defaults may read earlier parameters. With reverseLayout = true and no verticalArrangement
 * given, items are arranged from the Bottom, the end the reversed list starts from. The default
 * state is remembered inside this composition, so a caller that must read or move the scroll
 * position has to pass its own.
 */
@Composable
fun LazyColumnTestable(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    // One state goes to both allowUITestScroll and the list, so the modifier reads the same scroll
    // position the list uses.
    LazyColumn(
        modifier = modifier.allowUITestScroll(state),
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        content = content
    )
}
