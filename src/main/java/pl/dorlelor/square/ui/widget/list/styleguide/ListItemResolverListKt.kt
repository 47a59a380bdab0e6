@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.ui.widget.list.styleguide

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.presentation.Titled
import pl.dorlelor.square.app.widget.lists.base.StateProvider

@Composable
fun ColumnScope.ListItems(
    items: List<StateProvider>,
    showDividers: Boolean = false,
    onClickListener: (Placeholder) -> Unit,
) {
    ListItemsScrollableTo(items, showDividers, onClickListener = onClickListener)
}

@Composable
fun ListItemsColumn(
    items: List<StateProvider>,
    modifier: Modifier = Modifier,
    showDividers: Boolean = false,
    onClickListener: (Placeholder) -> Unit
) {
    Column(modifier = modifier) {
        ListItems(items = items, showDividers = showDividers, onClickListener = onClickListener)
    }
}

/**
 * Lays out [items] with separators between them. With [showDividers] set, the separators before
 * the first and after the last item are left out. The item whose tag equals [scrollToTag] is
 * attached to [requester] so it can be brought into view.
 */
@Composable
fun ColumnScope.ListItemsScrollableTo(
    items: List<StateProvider>,
    showDividers: Boolean = false,
    scrollToTag: String? = null,
    requester: BringIntoViewRequester? = null,
    onClickListener: (Placeholder) -> Unit,
) {
    // Guards the items.last() call below, which throws on an empty list; an empty list draws
    // nothing, not even edge separators.
    if (items.isEmpty()) return
    for ((index, item) in items.withIndex()) {
        // With showDividers the separator above the first row is skipped, and separators between
        // rows stay. At index 0, getOrNull(-1) yields null, giving the list-start separator.
        if (!showDividers || index != 0) {
            val previous = items.getOrNull(index - 1)
            ListItemSeparator(previous?.spacing, item.spacing)
        }
        // Keying by item keeps each row's composition state with its item when the list changes.
        key(item) {
            if (item is Titled && item.scrollId == scrollToTag && requester != null) {
                item.ListItem(modifier = Modifier.bringIntoViewRequester(requester), onClick = onClickListener)
            } else {
                item.ListItem(onClick = onClickListener)
            }
        }
    }
    if (!showDividers) {
        ListItemSeparator(items.last().spacing, null)
    }
}

fun LazyListScope.listItems(
    items: List<StateProvider>,
    onClickListener: (Placeholder) -> Unit
) {
    if (items.isEmpty()) return
    // Each lazy row draws the separator above itself. The closing separator is a separate item, so
    // here the trailing gap is always drawn.
    items(items.size) {
        val previous: StateProvider? = items.getOrNull(it - 1)
        ListItemSeparator(previous?.spacing, items[it].spacing)
        items[it].ListItem(onClick = onClickListener)
    }
    item {
        ListItemSeparator(items.last().spacing, null)
    }
}

/**
 * [ListItemsColumn] under the name and argument forms the parking screens call it by. Rows not shown
 * in the current mode are null in the lists they pass, and are left out.
 */
@Composable
fun ListItemResolverList(
    items: List<StateProvider?>,
    modifier: Modifier = Modifier,
    onItemClick: ((Placeholder) -> Unit)? = null,
    onAction: ((Placeholder) -> Unit)? = null,
) = ListItemsColumn(items.filterNotNull(), modifier, onClickListener = onItemClick ?: onAction ?: {})

@Composable
fun ListItemResolverList(listContent: List<StateProvider?>, onClick: (Placeholder) -> Unit) =
    ListItemResolverList(listContent, Modifier, onItemClick = onClick)

/** [ListItemsColumn] under the name and form the credit details sections call it by (any list of rows, onItemClick). */
@Suppress("UNCHECKED_CAST")
@Composable
fun renderItems(items: List<*>, onItemClick: (Placeholder) -> Unit) =
    ListItemsColumn(items as List<StateProvider>, onClickListener = onItemClick)
