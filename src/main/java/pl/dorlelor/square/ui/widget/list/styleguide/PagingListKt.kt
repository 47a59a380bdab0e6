/*
 * Renders a paged list of section items in Compose, either inside a Column or as entries of a lazy
 * list. PagingList and PagingList2WithSeparators both delegate to PagingListBase. PagingListBase
 * collects paging.items and shows the empty state when the list is empty; otherwise it renders the
 * content and then a pagination row. PagingListContent renders one row with separators based on
 * the spacing of neighbouring rows, and it scrolls that row into view when tokenClicked changes.
 * pagingListLazy follows the same empty-or-rows-plus-pagination path for LazyListScope.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.list.pagination.ListRowPagination

@Composable
fun PagingList(
    renderContext: RenderContext,
    paging: EmptyStateSection,
    paginationEnabled: Boolean = false,
    itemContent: @Composable (Int, Any?) -> Unit,
) {
    // Passes each item and its index straight to itemContent, without separators.
    PagingListBase(
        renderContext = renderContext,
        paging = paging,
        paginationEnabled = paginationEnabled,
    ) { items ->
        items.forEachIndexed { index, item ->
            itemContent(index, item)
        }
    }
}

@Composable
fun PagingList2WithSeparators(
    renderContext: RenderContext,
    paging: EmptyStateSection,
    paginationEnabled: Boolean = false,
    itemContent: @Composable (Int, Any?) -> Unit,
) {

    PagingListBase(
        renderContext = renderContext,
        paging = paging,
        paginationEnabled = paginationEnabled,
    ) { items ->
        items.forEachIndexed { index, item ->
            val current = item as StateProvider

            // Separators go only between neighbours and are sized from both spacings, so three
            // items get two separators and the first item has none above it.
            if (index > 0) {
                val previous = items.getOrNull(index - 1) as StateProvider?
                ListItemSeparator(previous?.spacing, current.spacing)
            }

            itemContent(index, current)
        }
    }
}

@Composable
fun PagingListBase(
    renderContext: RenderContext,
    paging: EmptyStateSection,
    paginationEnabled: Boolean = false,
    content: @Composable (List<*>) -> Unit,
) {

    // Read as state so the Column recomposes whenever a new list is emitted.
    val pagingItems = paging.items.collectAsState()

    Column {

        if (pagingItems.value.isEmpty()) {
            SectionItem(paging.emptyState.collectAsState().value)
        } else {
            content(pagingItems.value)
            // The pagination row appears only after non-empty content.
            renderContext.ListRowPagination(model = paging)
        }

    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagingListContent(
    index: Int,
    item: StateHolder,
    tokenClicked: String? = null,
    allItems: List<StateHolder>,
    hideTrailingSeparator: Boolean,
    onItemClick: (Placeholder) -> Unit = {},
) {
    // Keyed on tokenClicked, so a new requester is created each time the selected token changes.
    val bringIntoViewRequester = remember(tokenClicked) { BringIntoViewRequester() }

    // Scroll the item into view whenever the clicked token changes
    LaunchedEffect(tokenClicked) {
        bringIntoViewRequester.bringIntoView()
    }

    if (index > 0) {
        val previous = allItems.getOrNull(index - 1)
        ListItemSeparator(previous?.spacing, item.spacing)
    }

    SectionItem(
        section = item,
        selectedKey = tokenClicked,
        bringIntoViewRequester = bringIntoViewRequester,
        onClickListener = remember(onItemClick) { { it: Placeholder -> onItemClick(it) } },
    )

    // Only the last row closes with a separator whose next spacing is null: with five rows, index
    // 4 draws it unless hideTrailingSeparator is set.
    if (index == allItems.size - 1 && !hideTrailingSeparator) {
        ListItemSeparator(allItems.last().spacing, null)
    }
}

fun LazyListScope.pagingListLazy(
    renderContext: RenderContext,
    items: List<*>,
    paging: EmptyStateSection,
    itemContent: @Composable (Int, Any?) -> Unit,
) {

    when {
        items.isNotEmpty() -> {
            itemsIndexed(items = items) { index, item ->
                itemContent(index, item)
            }

            // Pagination is its own lazy item after all rows and uses zero vertical padding.
            item {
                renderContext.ListRowPagination(
                    model = paging,
                    verticalPadding = 0.dp
                )
            }
        }

        else -> {
            item {
                // The extraLarge spacing sets the height of the gap above the empty state.
                val horizontalPadding = getPadding().spacing.extraLarge

                Spacer(Modifier.height(horizontalPadding))

                SectionItem(paging.emptyState.collectAsState().value)
            }
        }
    }
}
