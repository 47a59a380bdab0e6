/*
 * Actions attached to document rows: one carries a document and the title used to open it, the
 * other carries a string to copy.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.widget.RichText

internal sealed interface DocumentAction : ActionItem {

    class OpenDocumentAction(
        val sha: Document2,
        val screenTitle: RichText,
    ) : DocumentAction

    class DocumentShaAction(val sha: String) : DocumentAction
}
