/*
 * Drives the documents step of banking activation. Running documentsState reads the activation
 * steps, picks the documents step and builds a DocumentsStepController, which is stored in form.
 * createDocumentsState then maps each action entity the UI sends back to a presentation action: a
 * scan-stopped event, form submission, a confirmation dialog or a PDF reader. Submission depends
 * on form, so the documents task must have run before any CancelAction result is executed.
 */
package pl.dorlelor.square.app.feature.user.login.documents

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.ScanEvent.ScanStopped
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.banking.domain.BankingActivateStepsResponse
import pl.dorlelor.square.app.feature.banking.domain.BankingActivateStepsResponse.BankingActivateStep.DocumentsStep
import pl.dorlelor.square.app.feature.banking.repository.BankingRepository
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour.UserBehaviourType
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.user.login.documents.DocumentsAction.CancelAction
import pl.dorlelor.square.app.feature.user.login.documents.DocumentsAction.ContinueAction
import pl.dorlelor.square.app.feature.user.login.documents.DocumentsAction.OpenDocument
import pl.dorlelor.square.app.feature.user.login.documents.DocumentsAction.ReturnAction
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsAction as DocumentsPresentation
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsAction.Dismissed
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsAction.PerformAction
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsAction.ShowDialog
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsAction.ShowPdf
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsAction.ShowResult
import pl.dorlelor.square.app.feature.user.login.presentation.documents.LoginDocumentsPresenter
import pl.dorlelor.square.app.widget.Entity
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.LoginTranslations

public class DocumentsPresenter(
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val bankingRepository: BankingRepository,
    private val behaviourRepository: BehaviourSender,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
    private val presentationFactory: AppPresentationFactory2,
) : BasePresentation(), LoginDocumentsPresenter {

    /**
     * Set only when documentsState runs. Reading it earlier, through submitForm, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: DocumentsStepController

    override fun getDocumentsButton(): RichText = LoginTranslations.documents
        .header

    /**
     * createDocumentsState turns ReturnAction into the confirmation dialog.
     */
    override fun getDocumentsTitle(): Entity = ReturnAction

    /**
     * documentsState is a getter, so each call returns a new task, and each run of a task builds a
     * new controller.
     */
    override fun getDocumentsAction(): GuardedTask = documentsState

    val documentsState: GuardedTask
        get() = GuardedTask {
            // The cast throws if the repository holds any other banking mode.
            val activateMode = bankingRepository.getBankingMode() as BankingActivateStepsResponse
            // If no step is a DocumentsStep, firstOrNull gives null and the non-null cast throws.
            val documentStep = activateMode.steps
                .firstOrNull { step -> step is DocumentsStep } as DocumentsStep

            // Replaces any earlier controller, so a later submit validates the checkbox from this
            // latest content.
            form = DocumentsStepController(lifecycle, documentStep)

            form.documentsState
        }

    /**
     * The singleton actions are matched by equality and OpenDocument by type. Every other entity
     * gives Dismissed.
     */
    override fun createDocumentsState(entity: Entity): DocumentsPresentation? {
        return when {
            // The factory binds this action to the dialog's confirm button and to the back button.
            // It only emits ScanStopped through the event use case.
            entity == ContinueAction -> {
                PerformAction(
                    action = GuardedTask {
                        eventEmitUseCase.get(ScanStopped)
                    },
                )
            }

            // The factory binds this action to the accept button, so accepting the documents runs
            // validation and activation here.
            entity == CancelAction -> {
                ShowResult(
                    result = GuardedTask { submitForm() },
                )
            }

            entity == ReturnAction -> ShowDialog(DocumentsStepFactory.createDialog())
            // The attachment path and filename from the button go straight into
            // PdfSource.fromPathOrUrl.
            entity is OpenDocument -> ShowPdf(
                presentation = presentationFactory.createPdfReaderPresentation(
                    PdfSource.fromPathOrUrl(entity.path, entity.name), null,
                ),
            )

            else -> Dismissed
        }
    }

    /**
     * The order matters. form.submit validates first, so activate is reached only once a request
     * comes back. The behaviour is sent only after activate returns, whatever the response holds.
     */
    private suspend fun submitForm(): PresentationResult {
        val request = form.submit()
        val response = bankingRepository.activate(request)
        behaviourRepository.send(
            UserBehaviour(type = UserBehaviourType.ACTIVATE_DOCUMENTS_SEEN),
        )

        // The response is cast before mapping, so a response that is not a ConfirmationResult
        // throws here.
        return authorizationResultFactory.get().mapResult(response as ConfirmationResult)
    }
}
