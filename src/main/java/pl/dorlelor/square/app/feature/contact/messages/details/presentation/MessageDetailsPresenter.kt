package pl.dorlelor.square.app.feature.contact.messages.details.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.unhandled
import pl.dorlelor.square.app.di.PresentationFactory
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.form.MessageDetailsMapper
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesRepository
import pl.dorlelor.square.app.feature.document.pages.DocumentPages
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * One message thread, a page of the messages pager: its messages as MessageDetailsMapper lays them
 * out, and where their buttons lead (the reply form, the message as PDF, an attachment's file, the
 * pages of the message's documents).
 */
class MessageDetailsPresenter(
    private val messageId: String,
    private val repository: MessagesRepository,
    private val fileRepository: PdfRepository,
    private val presentationFactory: PresentationFactory,
) : BasePresentation(), MessageDetailsContract {

    override fun getToolbar(): RichText = Translations.MessagesTranslations.messageDetails.title

    override fun getContent(): GuardedTask = GuardedTask {
        MessageDetailsMapper.map(repository.getMessage(messageId).list)
    }

    override fun createPresenter(placeholder: Placeholder): MessageDetailsRoute = when (placeholder) {
        is MessageDetailsEvent.MessageReceived -> MessageDetailsRoute.CreateMessageRoute(
            presentationFactory.newMessageCreatePresenter(placeholder.message)
        )

        is MessageDetailsEvent.MessageLoaded -> MessageDetailsRoute.PdfRoute(
            presentationFactory.createPdfView(FileRequest(FileRequest.FileRequestType.MESSAGE, listOf(placeholder.message)))
        )

        // An attachment need not be a PDF: it is downloaded and opened by the system.
        is MessageDetailsEvent.OpenAttachment -> MessageDetailsRoute.PathRoute(
            GuardedTask {
                fileRepository.downloadFile(
                    FileRequest(FileRequest.FileRequestType.ATTACHMENT, listOf(placeholder.attachment))
                ).file
            }
        )

        is MessageDetailsEvent.OpenDocument -> MessageDetailsRoute.DocumentPagesRoute(
            presentationFactory.createDocumentPagesPresentation(
                DocumentPages.FixedDocumentPages(placeholder.document, placeholder.documents)
            )
        )

        else -> placeholder.unhandled { MessageDetailsRoute.InitialRoute }
    }
}
