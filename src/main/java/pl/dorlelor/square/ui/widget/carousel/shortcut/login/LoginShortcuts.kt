/*
 * Shows login shortcuts in one of three layouts, chosen from the list it receives. While the list
 * is null it shows a loading row. With two or more entries it shows a carousel that snaps on
 * fling, and otherwise a plain centered row. The carousel wraps its LazyRow in a custom Layout so
 * that padding above the items stays visible while the space below them is left out of the
 * reported height. ShortcutLoginCarousel just forwards to LoginShortcuts.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut.login

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import pl.dorlelor.square.app.widget.lists.base.LoadingStateList
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.rememberSnapStartOffsetLayoutInfoProvider
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem

@Composable
fun LoginShortcuts(shortcuts: List<LoadingStateList>?, onClickListener: (Any?) -> Unit) {
    // Branches are checked in order, so an empty list matches size <= 1 and renders an empty
    // centered row.
    when {
        shortcuts == null -> LoginShortcutsCarouselLoading()
        shortcuts.size > 1 -> LoginShortcutsCarouselRow(shortcuts, onClickListener)
        shortcuts.size <= 1 -> LoginShortcutsCenteredRow(shortcuts, onClickListener)
        shortcuts.isEmpty() -> {}
        else -> {}
    }
}

@Composable
private fun LoginShortcutsCarouselLoading() {
    val state = rememberLazyListState()
    // The row is as tall as one item is wide and shows three fixed items until the list arrives.
    LazyRow(
        modifier = Modifier.height(ShortcutLoginItemSizes.loginItemWidth),
        state = state,
        contentPadding = PaddingValues(horizontal = getPadding().spacing.large),
    ) { items(3) { ShortcutsLoginComposables.itemContent(this, it) } }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LoginShortcutsCarouselRow(shortcuts: List<LoadingStateList>, onClickListener: (Any) -> Unit) {
    val state = rememberLazyListState()
    // Applied above and below each item, added twice to the LazyRow height and subtracted once
    // during measurement.
    val spacing = 40.dp

    // Keeps the full width but reports the child's height reduced by the spacing.
    val placementStrategy = remember(spacing) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // Despite the name, this is the whole spacing in pixels. With item width W, the
                // LazyRow measures W + 80dp tall and the Layout reports W + 40dp.
                val halfSpacing = spacing.roundToPx()
                // The content holds exactly one LazyRow, so first() always finds it, and it is
                // measured with the parent's constraints unchanged.
                val placeable = measurables.first().measure(constraints)

                // Placing at the top keeps the upper 40dp band inside the bounds, while the lower
                // band extends past the reported height and can overlap what sits below.
                return layout(
                    constraints.maxWidth,
                    placeable.height - halfSpacing,
                ) { placeable.placeRelative(x = 0, y = 0) }
            }
        }
    }

    Layout(
        content = {
            LazyRow(
                modifier = Modifier.height(ShortcutLoginItemSizes.loginItemWidth + 2 * spacing),
                state = state,
                contentPadding = PaddingValues(horizontal = getPadding().spacing.large),
                flingBehavior = rememberSnapFlingBehavior(rememberSnapStartOffsetLayoutInfoProvider(state)),
            ) {
                items(shortcuts.size) {
                    Box(Modifier.padding(vertical = spacing)) {
                        ListItem(
                            shortcuts[it],
                            onClick = onClickListener,
                        )
                    }
                }
            }
        },
        measurePolicy = placementStrategy,
    )
}

@Composable
private fun LoginShortcutsCenteredRow(shortcuts: List<LoadingStateList>, onClickListener: (Any) -> Unit) {
    // Nothing scrolls here; the single entry, if any, is centered across the full width.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        shortcuts.forEach { ListItem(it, onClick = onClickListener) }
    }
}

/** [LoginShortcuts] under the name the BLIK login encouragement screen draws its shortcut carousel by. */
@Composable
fun ShortcutLoginCarousel(shortcuts: List<LoadingStateList>?, onClickListener: (Any?) -> Unit) =
    LoginShortcuts(shortcuts, onClickListener)
