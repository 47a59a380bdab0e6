package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * The rows of a paged [section] as lazy items ([pagingListLazy]), each drawn as its styleguide
 * [ListItem] (a row that is an [ItemsProvider], as the BLIK cheque archive's are, as its rows), with
 * the section's pagination row after them; with no rows, [emptyContent] in their place (the BLIK
 * cheque archive's own empty state).
 */
fun LazyListScope.styleguideItems(
    renderContext: RenderContext,
    items: List<*>,
    section: EmptyStateSection,
    emptyContent: @Composable () -> Unit,
) {
    if (items.isEmpty()) {
        item { emptyContent() }
    } else {
        pagingListLazy(renderContext, items, section) { _, item ->
            if (item is ItemsProvider) Column { ListItems(item, dispatch = {}) } else ListItem(item)
        }
    }
}
