package pl.dorlelor.square.ui.widget.loader

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection

@Composable
fun fullRowSkeleton(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    scrollState: ScrollState = rememberScrollState(),
    enabled: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // The scroll modifier lets children keep their full width instead of being squeezed, and
    // anything past the edge is clipped. With enabled false by default, touch cannot scroll it,
    // but scrollState can still be moved from code.
    Row(
        modifier = modifier.horizontalScroll(scrollState, enabled = enabled),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = {
            content()
        }
    )
}

@Composable
fun fullColumnSkeleton(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    scrollState: ScrollState = rememberScrollState(),
    enabled: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // fillMaxWidth comes before verticalScroll so width stays bounded while height is not. Tall
    // placeholders overflow and are clipped rather than compressed, and touch scrolling stays off
    // unless enabled is true.
    Column(
        modifier = modifier.fillMaxWidth().verticalScroll(scrollState, enabled = enabled),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = {
            content()
        }
    )
}

@Composable
fun screenWithBottomSectionStaticSkeleton(
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
    elevated: Boolean = false,
    scrollable: Boolean = false,
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    // The bottom section stays fixed under the content; the container has no expanded or
    // elevated variant, so those two flags change nothing here.
    ScreenWithBottomSection(
        modifier = modifier,
        scrollState = if (scrollable) rememberScrollState() else null,
        content = { content() },
        bottomSection = { bottomContent() }
    )
}

@Composable
fun screenWithBottomSectionSkeleton(
    modifier: Modifier = Modifier,
    scrollable: Boolean = false,
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    // Only a scrollable skeleton gets a scroll state; without one the content does not scroll.
    ScreenWithBottomSection(
        modifier = modifier,
        scrollState = if (scrollable) rememberScrollState() else null,
        content = { content() },
        bottomSection = { bottomContent() }
    )
}

/**
 * [fullColumnSkeleton] under the name most screens call it by.
 */
@Composable
fun FullColumnSkeleton(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) = fullColumnSkeleton(modifier, content = content)
