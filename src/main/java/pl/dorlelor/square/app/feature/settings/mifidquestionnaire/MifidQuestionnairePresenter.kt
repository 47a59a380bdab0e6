/*
 * Drives the MiFID questionnaire settings screen. getNavigation wraps loading the consents from
 * the repository and mapping them into a view model in a GuardedTask, so nothing loads when the
 * presenter is built. createPresenter turns each user action into the next screen state. A save
 * action becomes a PDF view and a link action becomes a file path model. A proposal action becomes
 * an external screen built through the AppComponent. Any other entity passes through handle and
 * results in InitialState.
 */
package pl.dorlelor.square.app.feature.settings.mifidquestionnaire

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handle
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.UiEntity
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class MifidQuestionnairePresenter(
    currentDateTimeProvider: DateTimeProvider,
    private val settingsRepository: SettingsRepository,
    private val presentationFactory: AppComponent,
    currentContext: Context,
) : BasePresentation(), MifidQuestionnaireDependencies {

    private val title = Translations.Root.settings().title()
    /**
     * The context and date-time provider are used only to build this mapper; the presenter keeps
     * no other reference to them.
     */
    private val stateMapper = MifidQuestionnaireMapper(currentContext, currentDateTimeProvider)

    override fun getNavigation(): GuardedTask {
        return GuardedTask {
            settingsRepository.loadConsents()
                .let(stateMapper::toViewModel)
        }
    }

    /**
     * For a save action, the file request has type MIFID and a single-element list with one
     * DocumentReference wrapping the destination file id.
     */
    override fun createPresenter(entity: UiEntity): MifidQuestionnaireState {
        return when (entity) {
            is MifidQuestionnaireAction.SaveToFileAction -> MifidQuestionnaireState.PdfState(
                presentationFactory.createPdfView(
                    FileRequest(
                        FileRequest.FileRequestType.MIFID,
                        listOf(DocumentReference(entity.destinationFile))
                    )
                )
            )
            is MifidQuestionnaireAction.OpenLinkAction -> MifidQuestionnaireState.ModelState(FilePath(entity.destinationLink))
            is MifidQuestionnaireAction.ShowProposalAction -> MifidQuestionnaireState.PresentationState(
                presentationFactory.createExternalScreen(
                    ExternalServicePresentationModel(
                        entity.proposal
                    )
                )
            )
            // Unsupported entities fall back to the initial state
            else -> entity.handle { MifidQuestionnaireState.InitialState }
        }
    }

    /**
     * Returns the same settings title on every call; it is read once when the presenter is
     * created.
     */
    override fun getTexts(): RichText = title

    /**
     * Exposes the document id through accountName, which is the only value this label carries.
     */
    class DocumentReference(override val id: String) : SerializableLabel {

        override val accountName: String
            get() = id
    }
}
