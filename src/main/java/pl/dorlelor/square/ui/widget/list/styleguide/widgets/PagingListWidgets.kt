/*
 * Renders an EmptyStateSection as a paging list with pagination turned on. Each loaded batch of
 * entries is flattened into a single list of rows for the list column to show.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.widgets

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.ui.nav.renderContextLocal
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.PagingListBase

@Composable
fun EmptyStateSection.Widget(onClick: (WidgetAction) -> Unit) {
    PagingListBase(
        renderContext = renderContextLocal.current,
        paging = this,
        paginationEnabled = true,
    ) { items ->
        items.map {
            // An ItemsProvider is expanded into its items, while a StateProvider is a row by
            // itself; for example, one provider of three items plus one state yields four entries.
            when (it) {
                is ItemsProvider -> it.items
                is StateProvider -> listOf(it)
                else -> {
                    // Unrecognised or null entries are logged and dropped, so one odd model does
                    // not stop the rest from rendering.
                    SquareLogger.debug("Unknown model " + it?.javaClass?.simpleName)
                    emptyList()
                }
            }
        }.flatten().let {
            // Items taken from an ItemsProvider are not type-checked above, so only those that are
            // StateProvider reach the column.
            ListItemsColumn(it.filterIsInstance<StateProvider>(), onClickListener = onClick)
        }
    }
}
