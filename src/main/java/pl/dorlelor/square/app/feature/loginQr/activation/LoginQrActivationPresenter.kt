/*
 * Presents the agreement step of QR login activation and turns the user's accept or reject choice
 * into a deferred task. getStrings builds the agreement form and returns its presentation.
 * createPresenter maps a placeholder to an action. On accept, its task validates the form and
 * opens the operation details. On reject, it deactivates the session and shows a summary. The form
 * is state shared between these methods, so the task from getStrings has to run before the accept
 * task.
 */
package pl.dorlelor.square.app.feature.loginQr.activation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrRepository
import pl.dorlelor.square.app.feature.loginQr.agreement.LoginQrAgreementAction
import pl.dorlelor.square.app.feature.loginQr.agreement.LoginQrAgreementScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class LoginQrActivationPresenter(
    private val presentationFactory: AppPresentationFactory2,
    private val agreement: AgreementList,
    private val loginQrRepository: LoginQrRepository,
    private val sessionId: String?,
    private val tokenId: String?
) : BasePresentation(), LoginQrAgreementScreen {

    /**
     * Assigned only inside the getStrings task; because it is lateinit, reading it before that
     * task has run throws.
     */
    private lateinit var form: AgreementFormController
    private val widget: RichText = Translations.LoginQrTranslations.activation.agreement.title

    private suspend fun sendForm() {
        form.submit()
    }

    override fun getHeader() = widget

    /**
     * The controller is created when the returned task runs, not when getStrings is called, and
     * each run replaces the previous controller.
     */
    override fun getStrings(): GuardedTask {
        return GuardedTask {
            form = AgreementFormController(
                agreementList = agreement,
                lifecycle = lifecycle,
                agreementType = AgreementType.LOGIN_QR
            )
            form.presentation
        }
    }

    /**
     * Accept and reject map to different action kinds, and any other placeholder becomes
     * CancelAction.
     */
    override fun createPresenter(entity: Placeholder): LoginQrAgreementAction {
        return when (entity) {
            is LoginQrActivationAction.AcceptAction -> LoginQrAgreementAction.DomainAction(
                GuardedTask {
                    // If submission throws, the exception leaves the task before the details
                    // presentation is created.
                    sendForm()
                    // Receives the same session and token ids given to this presenter, either of
                    // which may be null.
                    presentationFactory.createLoginQrOperationDetailsPresentation(
                        sessionId,
                        tokenId,
                        true
                    )
                }
            )

            is LoginQrActivationAction.RejectAction -> LoginQrAgreementAction.ResultAction(
                GuardedTask {
                    // Deactivation uses the REJECTED reason. Its result is wrapped as a completed
                    // confirmation for the Confirm authorization presentation, which the task
                    // returns as a summary result.
                    val result = loginQrRepository.deactivate(
                        sessionId = sessionId,
                        tokenId = tokenId,
                        reason = LoginQrDeactivateRequest.Reason.REJECTED
                    )
                    PresentationResult.SummaryResult(
                        presentation = presentationFactory.createAuthorizationPresentation(
                            FeatureAction.LoginQrAction.Confirm,
                            ConfirmationResult.CompletedResult(result)
                        )
                    )
                }
            )

            else -> LoginQrAgreementAction.CancelAction
        }
    }
}
