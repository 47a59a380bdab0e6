/*
 * Keeps the pager's pages in a state holder next to an index observable, and pages reads the
 * current list. A page item is either content wrapping another page or a placeholder carrying a
 * guarded task.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.GuardedTask

open class PagerState(
    val pagesObservable: StateHolder<List<Page>>,
    val indexBindable: Observable
) {

    val pages get() = pagesObservable.readCurrent()

    /**
     * Wraps a fixed page list in a holder and uses the index observable as given.
     */
    constructor(pages: List<Page>, index: Observable) : this(
        FlowFactory.createReadOnlyValue(pages),
        index
    )

    interface Page

    data class PageContent(val page: Page) : PageItem()

    data class PagePlaceholder(
        val action: GuardedTask
    ) : PageItem()

    sealed class PageItem() : Page
}
