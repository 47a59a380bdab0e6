/*
 * Presents a paged form data source as pager pages: content pages mapped from its options, then a
 * placeholder footer that holds a task loading the next page. Construction maps the source's
 * current options, and each load appends the pages for only the newest option and rebuilds the
 * footer.
 */
package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.consumeState
import pl.dorlelor.square.app.common.domain.currentState
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.app.widget.PagerState.Page
import pl.dorlelor.square.app.widget.PagerState.PageContent
import pl.dorlelor.square.app.widget.PagerState.PagePlaceholder

class PaginatedList(
    maxOptions: Int,
    private val paginator: FormDataSource,
    private val mapper: (List<Any?>) -> List<Page>,
) : PagerState(
    mapper(paginator.options).map(::PageContent),
    newMutableState(maxOptions),
) {
    init {
        // Adds the footer, since the pages passed to the superclass hold content only.
        rebuildItems()
    }

    private fun loadNextPage(): GuardedTask {
        return GuardedTask {
            paginator.formConfig.runSuspending()
            // only the page that has just been loaded is appended
            rebuildItems(paginator.options.takeLast(1))
        }
    }

    private fun createFooterItems(): List<PagePlaceholder> {
        val placeholder = PagePlaceholder(loadNextPage())
        return if (paginator.formSettings.currentState() == true) {
            listOf(placeholder)
        } else {
            emptyList()
        }
    }

    private fun rebuildItems(items: List<Any?> = emptyList()) {
        // Dropping the old placeholder keeps at most one footer, always last.
        val pagesContent = pages.filterIsInstance<PageContent>()
        val options = mapper(items).map(::PageContent)
        pagesObservable.consumeState(pagesContent + options + createFooterItems())
    }
}
