/*
 * Turns a pager page into the key of its details page, and is passed wherever a page-to-key
 * function is needed.
 */
package pl.dorlelor.square.app.screen.document

import pl.dorlelor.square.app.widget.PagerState

/**
 * Builds the key of a document details page.
 */
internal object DocumentIdFormatter : Function1<PagerState.Page, String> {

    private fun formatDocumentId(it: PagerState.Page): String {
        return buildString {
            append("document_")
            // The page is appended through its string form, so two pages with the same text get
            // the same key.
            append(it)
        }
    }

    override fun invoke(page: PagerState.Page): String = formatDocumentId(page)
}
