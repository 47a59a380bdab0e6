package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * The rows of a paged [section] as lazy items ([pagingListLazy]), each drawn as its styleguide
 * [ListItem], with the section's pagination row after them; with no rows, [emptyContent] in their
 * place (the BLIK cheque archive's own empty state).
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
        pagingListLazy(renderContext, items, section) { _, item -> ListItem(item) }
    }
}
