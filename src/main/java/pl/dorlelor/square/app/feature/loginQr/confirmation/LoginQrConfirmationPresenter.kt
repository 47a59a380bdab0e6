/*
 * Drives the QR login confirmation screen. getStrings may first check login QR agreements, then
 * loads the QR login details for token and clientId and maps them to content. The footer is a
 * state holder fed only by LoginQrState values emitted on a private EventBus, so checkAgreements
 * can put an agreement state there while getStrings stops. createPresenter turns user interactions
 * into result states that wrap tasks to confirm the login or to deactivate it as rejected.
 */
package pl.dorlelor.square.app.feature.loginQr.confirmation

import kotlinx.coroutines.flow.filterIsInstance
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.UserPresentationFactory
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.usecase.GetAgreementsUseCaseParams
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.LoginQrAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.loginQr.LoginQrErrorType
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsRequest
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrRepository
import pl.dorlelor.square.app.feature.loginQr.LoginQrScreen
import pl.dorlelor.square.app.feature.loginQr.LoginQrState
import pl.dorlelor.square.app.widget.Interaction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * token and clientId become the uuid and shortCode of the details request and are also passed to
 * the agreement presentation; agreementsChecked set to true skips the agreement step entirely.
 */
class LoginQrConfirmationPresenter(
    private val getAgreementsUseCase: ParamSuspendUseCase<GetAgreementsUseCaseParams, AgreementList>,
    private val loginQrRepository: LoginQrRepository,
    private val userPresentationFactory: UserPresentationFactory,
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
    val token: String?,
    val clientId: String?,
    val agreementsChecked: Boolean,
) : BasePresentation(), LoginQrScreen {

    private val toolbar: RichText = Translations.LoginQr.instance().header
    private val events = EventBus()
    /**
     * Only LoginQrState events reach this holder; events of any other type emitted on the bus are
     * dropped by filterIsInstance.
     */
    private val state: ReadOnlyStateHolder<LoginQrState> = FlowFactory.createFromFlow(events.events.filterIsInstance<LoginQrState>())

    override fun getHeader() = toolbar

    /**
     * Agreements are checked before the details call, so when agreements exist the details are
     * never requested. A PresentationException from checkAgreements is not an ApiException, so it
     * passes through the catch below without the authorization navigation.
     */
    override fun getStrings() = GuardedTask {
        try {
            if (!agreementsChecked) {
                checkAgreements()
            }
            val request = LoginQrDetailsRequest(uuid = token, shortCode = clientId)
            val response = loginQrRepository.getLoginQrDetails(request)
            ConfirmationMapper(response).map()
        } catch (e: ApiException) {
            // Navigation is requested before throwing, so the caller only sees a
            // PresentationException while the user is routed to the authorization error built by
            // ConfirmationErrorMapper.
            userPresentationFactory.navigationService.navigate(
                NavigationTask.ExecuteOnlyTask { factory, router ->
                    router.navigateToAuthorization(ConfirmationErrorMapper(factory, true).mapException(e))
                }
            )
            throw PresentationException()
        }
    }

    override fun getFooter(): ReadOnlyStateHolder<LoginQrState> = state

    /**
     * Both actions return a ResultState wrapping a task, and the repository calls run inside those
     * tasks, not here. Any other interaction goes to handleUnhandledInteraction with Initial as
     * the fallback state.
     */
    override fun createPresenter(entity: Interaction): LoginQrState = when (entity) {
        is ConfirmationAction.ConfirmLogin -> LoginQrState.ResultState(createAuthorizationTask(entity.uuid))
        is ConfirmationAction.Decline -> LoginQrState.ResultState(GuardedTask {
            val request = LoginQrDeactivateRequest.Reason.REJECTED
            // The deactivate response is wrapped as a completed result in a summary for the Cancel
            // action.
            val response = loginQrRepository.deactivate(entity.uuid, reason = request)
            PresentationResult.SummaryResult(
                userPresentationFactory.createAuthorizationPresentation(
                    LoginQrAction.Cancel,
                    ConfirmationResult.CompletedResult(response)
                )
            )
        })

        else -> handleUnhandledInteraction(entity) { LoginQrState.Initial }
    }

    private fun createAuthorizationTask(uuid: String) = GuardedTask {
        try {
            // The mapper for the Confirm action is obtained before createLoginQr is called, and
            // mapResult turns the created login into the task's result.
            val processMapper = authorizationResultFactory(LoginQrAction.Confirm)
            val loginQrResponse = loginQrRepository.createLoginQr(uuid)
            processMapper.mapResult(result = loginQrResponse)
        } catch (e: ApiException) {
            userPresentationFactory.navigationService.navigate(
                NavigationTask.ExecuteOnlyTask { factory, router ->
                    router.navigateToAuthorization(ConfirmationErrorMapper(factory, true).mapException(e))
                }
            )
            throw PresentationException()
        }
    }

    private suspend fun checkAgreements() {
        try {
            val agreements = getAgreementsUseCase.execute(GetAgreementsUseCaseParams(AgreementType.LOGIN_QR))
            // A non-empty list means agreements are still pending: the agreement state is emitted
            // to the footer and getStrings is ended. An empty list returns normally, so the
            // details load.
            if (agreements.items.isNotEmpty()) {
                events.emit(
                    LoginQrState.AgreementState(
                        userPresentationFactory.createLoginQrAgreement(agreements, token, clientId)
                    )
                )
                // This exception is not an ApiException, so the catch below does not intercept it.
                throw PresentationException()
            }
        } catch (e: ApiException) {
            // A failed agreements fetch navigates to the agreement error result and ends
            // getStrings before the details are requested.
            showError(e)
            throw PresentationException()
        }
    }

    /**
     * Unlike the other error paths, this routes to an authorization result summary for the
     * AGREEMENT_ERROR action, with the exception itself as the completed result.
     */
    private fun showError(exception: ApiException) {
        userPresentationFactory.navigationService.navigate(
            NavigationTask.ExecuteOnlyTask { factory, router ->
                router.navigateToAuthorizationResult(
                    PresentationResult.SummaryResult(
                        factory.createAuthorizationPresentation(
                            LoginQrAction.Error(LoginQrErrorType.AGREEMENT_ERROR),
                            ConfirmationResult.CompletedResult(exception)
                        )
                    )
                )
            }
        )
    }
}
