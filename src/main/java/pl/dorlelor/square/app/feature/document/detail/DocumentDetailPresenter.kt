/*
 * Builds the document detail screen and answers the actions raised from its rows. The title task
 * fetches the details for the given document version and splits them into current, future and
 * archival groups via DocumentVersionGrouper. It turns the first two groups into
 * DocumentScrollList sections with DocumentHeaderBuilder, turns the archival group into an
 * accordion list with DocumentListMapper, and puts an info box before them all. createEditor then
 * receives the DocumentAction objects those rows carry: a copy action copies its string and yields
 * a message event, an open action yields a PDF reader presentation, and anything else is
 * dismissed.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.feature.document.repository.DocumentRepository
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class DocumentDetailPresenter(
    private val documentVersion: Document2,
    private val documentsRepository: DocumentRepository,
    private val copyToClipboard: ParamSupplierUseCase<String, Unit>,
    private val presentationFactory: AppPresentationFactory2,
) : BasePresentation(), DocumentDetailScreen {

    /**
     * Title of the document detail screen from the document translations.
     */
    private val screenTitle: RichText = Translations.DocumentTranslations.detail().screenTitle

    /**
     * Dispatches on the action object set on a row; any entity that is neither DocumentAction
     * variant gives DismissAction, so the caller always gets a result.
     */
    override fun createEditor(entity: Placeholder): DocumentDetailAction {
        return when (entity) {
            is DocumentAction.DocumentShaAction -> {
                // The copy runs before the confirmation is built, so the ActionEvent is returned
                // only if this call returns normally.
                copyToClipboard.invoke(entity.sha)
                return DocumentDetailAction.ActionEvent(
                    action = MessageState.Text(Translations.DocumentTranslations.detail().getShaCopy()),
                )
            }

            is DocumentAction.OpenDocumentAction -> return DocumentDetailAction.ShowPdfAction(
                presentation = presentationFactory.createPdfReaderPresentation(
                    FileRequest(
                        requestType = FileRequest.FileRequestType.DOCUMENT,
                        documents = listOf(entity.sha),
                    ),
                    entity.screenTitle,
                ),
            )

            else -> DocumentDetailAction.DismissAction
        }
    }

    /**
     * Retrieves the title of the document detail screen.
     *
     * @return The title of the document detail screen.
     */
    override fun getPicker(): RichText {
        // The value is read from the translations once, when the presenter is constructed, and the
        // same instance is returned on every call.
        return screenTitle
    }

    /**
     * A new GuardedTask is created on each read of this property, and its function repeats the
     * fetch and grouping each time it runs. listOfNotNull drops the sections whose group came back
     * null, so a document with only archival versions yields just the info box and the archival
     * list.
     */
    override val title: GuardedTask
        get() = GuardedTask(
            function = {
                val details = documentsRepository.uploadDocument(
                    agreementId = documentVersion,
                )

                val (currentVersions, futureVersions, archivalVersions) = DocumentVersionGrouper.groupVersions(
                    details = details,
                    documentVersion = documentVersion,
                )

                val currentVersion = DocumentHeaderBuilder(
                    type = DocumentHeaderBuilder.VersionType.CURRENT,
                    documentVersion = documentVersion,
                ).buildDocumentList(
                    versions = currentVersions,
                )

                val futureVersion = DocumentHeaderBuilder(
                    type = DocumentHeaderBuilder.VersionType.FUTURE,
                    documentVersion = documentVersion,
                ).buildDocumentList(
                    versions = futureVersions,
                )

                val archivalList = DocumentListMapper(
                    documentVersion = documentVersion,
                ).mapToDocumentList(
                    versions = archivalVersions,
                )

                return@GuardedTask DocumentItems(
                    items = listOfNotNull(
                        InfoBoxList(
                            infoBox = DocumentInfoBox(
                                header = Translations.DocumentTranslations.detail().shaInfobox.title,
                                icon = ImageSource.IconImage(icon = Icon.BasicIcon.QUESTION),
                                hiddenText = Translations.DocumentTranslations.detail().shaInfobox.description,
                            ),
                        ),
                        currentVersion,
                        futureVersion,
                        archivalList,
                    ),
                )
            },
        )
}
