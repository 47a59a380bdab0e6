package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * [pagingListLazy] under the argument names the BLIK active cheques list passes: the paged source as
 * [pagedItems] and each row drawn by [item], typed as the rows the source pages in.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LazyListScope.pagingListLazy(
    renderContext: RenderContext,
    items: List<*>,
    pagedItems: EmptyStateSection,
    item: @Composable (Int, T) -> Unit,
) = pagingListLazy(renderContext, items, paging = pagedItems) { index, row -> item(index, row as T) }

/**
 * The rows of one list element ([ItemsProvider]) as [ListItems], under the names the BLIK active
 * cheques give them: [withDecoration] draws the dividers between the rows, a tap goes to [dispatch].
 */
@Composable
fun ColumnScope.ListItems(element: ItemsProvider, withDecoration: Boolean = false, dispatch: (Placeholder) -> Unit) =
    ListItems(element.items.filterIsInstance<StateProvider>(), showDividers = withDecoration, onClickListener = dispatch)
