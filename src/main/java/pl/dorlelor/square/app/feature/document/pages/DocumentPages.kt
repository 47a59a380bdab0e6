/*
 * Holds the documents a pager shows and the position of the one to open first, matched by fileUrl.
 * One variant copies documents out of a paginator's loaded pages; the other takes a fixed list
 * that defaults to just the initial document.
 */
package pl.dorlelor.square.app.feature.document.pages

import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.usecase.LocalPaginatedUseCase
import pl.dorlelor.square.app.feature.document.domain.Document2

sealed class DocumentPages(
    private val initialItem: Document2,
    val items: List<Document2>
) {

    // Falls back to the first page when the initial item is not in the list.
    val selectedIndex: Int =
        maxOf(
            items
                .indexOfFirst { it.fileUrl == initialItem.fileUrl },
            0
        )

    class PaginatedDocumentPages(
        initialItem: Document2,
        val paginator: FormDataSource
    ) : DocumentPages(
        initialItem = initialItem,
        items = ArrayList<Document2>().also {
            // Each option is cast to LocalPaginateResponse, so any other option type throws
            // ClassCastException, and entries that are not Document2 are dropped.
            paginator.options.forEach { list ->
                it.addAll((list as LocalPaginatedUseCase.LocalPaginateResponse).list.filterIsInstance<Document2>())
            }
        }
    )

    /**
     * With the default single-item list the initial document is page 0.
     */
    class FixedDocumentPages(
        initialItem: Document2,
        items: List<Document2> = listOf(initialItem)
    ) : DocumentPages(
        initialItem = initialItem,
        items
    )
}
