/*
 * Renders a horizontally scrolling row of list items that snaps as it settles after a fling, with
 * each cell sized to about half the usable screen width so roughly two show at once. Each cell
 * draws its StateProvider through ListItem and passes that same provider back to onClick when
 * tapped. The snap behaviour and the row share one LazyListState.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.rememberSnapStartOffsetLayoutInfoProvider
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutDimens

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardsCarousel(
    modifier: Modifier = Modifier,
    items: List<StateProvider>,
    onClick: (StateProvider) -> Unit
) {
    // Returning here emits nothing, so for an empty list the caller's modifier and the fixed
    // height never take effect.
    if (items.isEmpty()) {
        return
    }

    val itemSpacing = getPadding().vertical.item
    val screenPadding = getPadding().horizontal.screen
    // Example: a 360 dp screen, 16 dp screen padding and 8 dp item spacing give a cell width of
    // (360 - 16) / 2 - 8 = 164 dp.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp

    // Half of the screen width without its padding, less the item spacing
    val cardWidth = remember(itemSpacing, screenPadding, screenWidthDp) {
        (screenWidthDp - screenPadding) / 2 - itemSpacing
    }

    // This one state is given to both the row and the snap provider, so snapping works from the
    // row's real scroll position.
    val listState = rememberLazyListState()

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .height(ShortcutDimens.shortcutSize),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(
            rememberSnapStartOffsetLayoutInfoProvider(listState)
        ),
        contentPadding = PaddingValues(horizontal = getPadding().horizontal.list),
    ) {
        // The padding is applied after the fixed width, so it sits inside the cell: the visible
        // card is cardWidth minus twice itemSpacing.
        items(items.size) { index ->
            Box(
                modifier = Modifier
                    .width(cardWidth)
                    .padding(horizontal = itemSpacing)
            ) {
                // The tapped item is read by index, so onClick gets the same provider that is
                // drawn in this cell.
                ListItem(item = items[index], onClick = { onClick(items[index]) })
            }
        }
    }
}
