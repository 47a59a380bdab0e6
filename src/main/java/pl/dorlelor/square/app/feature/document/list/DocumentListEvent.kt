/*
 * The event raised when a document row is tapped; DocumentRowMapper attaches one to each row,
 * carrying the stored document the row shows.
 */
package pl.dorlelor.square.app.feature.document.list

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse

internal sealed class DocumentListEvent : ActionItem {
    class OpenDocument(val document: DocumentDetailsResponse.PermanentStorageDocument) : DocumentListEvent()
}
