package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

/**
 * Sealed class representing various actions or events that can occur on the document detail screen.
 */
sealed class DocumentDetailAction : CommonMarker {
    /**
     * Action triggered to display a PDF document.
     *
     * @param presentation The [PdfView] instance representing the presentation of the PDF document.
     */
    class ShowPdfAction(
        val presentation: PdfView
    ) : DocumentDetailAction()

    /**
     * Action returned for entities that trigger no other action.
     */
    object DismissAction : DocumentDetailAction()

    /**
     * Action triggered to generate an event messages based on the provided [MessageState].
     *
     * @param action The [MessageState] object representing the message to be presented or
     * a ready to render message wrapped in [ViewPresentation] interface.
     */
    class ActionEvent internal constructor(private val action: MessageState) :
        DocumentDetailAction(),
        ViewPresentation {
        /**
         * Exposes the wrapped message for rendering. The constructor is internal, so these events
         * come only from this module, as after a SHA copy.
         */
        override fun getMessageState(): MessageState = action
    }
}
