package pl.dorlelor.square.app.feature.contact.messages.details.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.LoggedInCreateMessageView
import pl.dorlelor.square.app.feature.document.pages.DocumentPagesView
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

/**
 * Where a tap on the details screen leads: a file fetched by the task (PathRoute), a document's
 * pages, the PDF reader, the reply form, or nowhere (InitialRoute).
 */
sealed class MessageDetailsRoute : CommonMarker {
    class PathRoute(val path: GuardedTask) : MessageDetailsRoute()
    class DocumentPagesRoute(val presentation: DocumentPagesView) : MessageDetailsRoute()
    class PdfRoute(val presentation: PdfView) : MessageDetailsRoute()
    class CreateMessageRoute(val presentation: LoggedInCreateMessageView) : MessageDetailsRoute()
    object InitialRoute : MessageDetailsRoute()
}
