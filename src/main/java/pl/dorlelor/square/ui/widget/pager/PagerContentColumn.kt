/*
 * Lays out the content of one pager page as a full-width column with side and vertical padding.
 * The scrollable form adds vertical scrolling and provides a TooltipState through LocalTooltip, so
 * tooltips inside the page's rows read one state. That state is remembered at the call site and
 * kept across recompositions.
 */
package pl.dorlelor.square.ui.widget.pager

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.view.tooltip.LocalTooltip
import pl.dorlelor.square.ui.view.tooltip.TooltipState

/**
 * Content of one pager page: a full-width column, padded by [modifierPadding] above and below and
 * by [horizontalPadding] at the sides.
 */
@Composable
fun PagerContentColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    modifierPadding: Dp = 0.dp,
    horizontalPadding: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier comes first, then fillMaxWidth, then padding, so the padding insets
    // the content inside the full width. For example, a horizontalPadding of 16dp on a 360dp-wide
    // page leaves 328dp for the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = modifierPadding),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content,
    )
}

/** A page that scrolls; its rows may hold tooltips (a locked picker's), which read the page's [LocalTooltip]. */
@Composable
fun PagerContentColumnScrollable(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit,
) = CompositionLocalProvider(LocalTooltip provides remember { TooltipState() }) {
    // The scroll sits ahead of the padding in the chain, so the padding scrolls with the content.
    // Both paddings stay at their 0dp defaults here.
    PagerContentColumn(modifier = modifier.verticalScroll(scrollState), content = content)
}
