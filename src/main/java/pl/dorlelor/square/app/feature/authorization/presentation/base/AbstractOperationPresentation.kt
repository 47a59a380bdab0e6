/*
 * Drives one confirmation step of an operation by keeping the pending confirmation in a state flow
 * and mapping screen actions to effects. A retry action wraps a task that first runs
 * awaitConfirmation and then sends the current token through the confirm use case. A completed
 * result becomes a summary presenter, a still-pending result becomes a new router, and known token
 * errors update the model and end the task with PresentationException. A confirm action renews the
 * confirmation and refreshes the token, details and banner. Subclasses hook in through
 * processResult, onOperationFailed and awaitConfirmation.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.chain.TokenInputErrorHandler
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.confirmations.usecase.ConfirmOperationUseCaseParams
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.lib.ValueSupplier

abstract class AbstractOperationPresentation(
    private val operationType: FeatureAction,
    operationResult: ConfirmationResult.PendingConfirmation,
    private val presentationFactory: ValueSupplier<*>,
    private val confirmOperationUseCase: PostprocessedUseCase,
    private val coroutineScope: CoroutineScope,
    private val confirmationsRepository: ConfirmationRepository,
    private val processResultActionHandler: ProcessResultActionHandler
) : BasePresentation(), AuthorizationScreen {

    /**
     * The pending result's response must be an AwaitingConfirmation, or the cast fails at
     * construction. Its type is read only here at construction, so labels, token view and form
     * stay tied to the first confirmation type even after a renewal replaces the value.
     */
    private val confirmationState = MutableStateFlow(operationResult.response as AwaitingConfirmation)
    private val operationLabels = MessageMapper(confirmationState.value.type, operationType)
    private val tokenInfo = ConfirmationViewFactory(confirmationState.value.type)
    /**
     * The bridge's current text is the token sent by performOperation, and TokenInputErrorHandler
     * links it to the model's error holder.
     */
    private val tokenForm = FormBridge(
        createDefaulted(
            placeholder = createPlainText("", "authorization_page.token")
        )
    )

    protected open val formState = ConfirmationStateMapper(
        confirmationType = confirmationState.value.type,
        messageMapper = operationLabels,
        buttonsMapper = tokenInfo,
        tokenInputBridge = tokenForm
    )

    /**
     * The model is built once from the initial confirmation; a renewal later rewrites only the
     * token, extraInfo and middleButton inside it.
     */
    private val presentationState = formState.createState(confirmation = confirmationState.value)
    /**
     * Exposed as the theme holder; mapOperationError writes the fails-limit dialog effect into it.
     */
    private val footerState = createEmptyHolder<Any?>()

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        // Runs after the base stacking so that the lifecycle's onStack scope provider is available
        // to the handler.
        TokenInputErrorHandler(
            tokenInputBridge = tokenForm,
            error = getModel().error,
            scopeProvider = lifecycle.onStack
        )
    }

    protected fun getConfirmationFlow() = confirmationState

    protected fun getConfirmationLabels() = operationLabels

    /**
     * The supplier's value must be an AuthorizationProcessFactory, or the cast throws.
     */
    protected open fun processResult(result: ConfirmationResult.CompletedResult): PresentationResult =
        PresentationResult.SummaryResult(
            presentation = (presentationFactory.get() as AuthorizationProcessFactory).createPresenter(
                result,
                processResultActionHandler
            )
        )

    /**
     * Returns only for an unlisted code on a non-Finish operation; every other path throws. For
     * example, INCORRECT_PIN clears the token, shows getPrompt(false) and throws
     * PresentationException, LAST_TRY shows getPrompt(true) instead, and FAILS_LIMIT_EXTENDED
     * shows the action-block dialog without clearing the token.
     */
    private fun mapOperationError(error: ApiException): PresentationResult.SummaryResult {
        when (error.errorResponse.resolveErrorCode()) {
            ErrorCode.INCORRECT_PASSWORD, ErrorCode.INCORRECT_CODE, ErrorCode.INCORRECT_PIN -> {
                getModel().authorizationInputModel.token.clearValue()
                getModel().error.writeCurrent(operationLabels.getPrompt(false))
                throw PresentationException()
            }

            ErrorCode.LAST_TRY, ErrorCode.LAST_TRY_FOR_PIN_CONFIRMATION -> {
                getModel().authorizationInputModel.token.clearValue()
                getModel().error.writeCurrent(operationLabels.getPrompt(true))
                throw PresentationException()
            }

            ErrorCode.FAILS_LIMIT_EXTENDED -> {
                getTheme().writeCurrent(AuthorizationEffect.DialogEffect(dialog = operationLabels.actionBlock))
                throw PresentationException()
            }

            else -> {
                // A Finish operation keeps the user on the form: the token is cleared and the
                // original ApiException propagates. Any other operation turns the error into a
                // completed-result summary.
                if (operationType == FeatureAction.Finish) {
                    getModel().authorizationInputModel.token.clearValue()
                    throw error
                } else {
                    val presenter = (presentationFactory.get() as AuthorizationProcessFactory)
                        .createPresenter(
                            ConfirmationResult.CompletedResult(error),
                            processResultActionHandler
                        )
                    return PresentationResult.SummaryResult(presentation = presenter)
                }
            }
        }
    }

    /**
     * Hook that receives every failure before it is rethrown.
     */
    protected open suspend fun onOperationFailed(error: Exception) = Unit

    protected open suspend fun awaitConfirmation() = Unit

    /**
     * The token is read from the form bridge when the call is made, so text typed after the call
     * starts is not sent.
     */
    private suspend fun performOperation(): PresentationResult {
        return try {
            val operationData = confirmOperationUseCase.execute(
                ConfirmOperationUseCaseParams(
                    confirmation = confirmationState.value,
                    token = tokenForm.currentText,
                    operationType = operationType
                )
            )

            when (operationData) {
                is ConfirmationResult.CompletedResult -> processResult(operationData)
                is ConfirmationResult.PendingConfirmation -> {
                    val router = (presentationFactory.get() as AuthorizationProcessFactory)
                        .createRouter(
                            operationData,
                            processResultActionHandler
                        )
                    PresentationResult.FormResult(presentation = router)
                }
            }
        } catch (error: ApiException) {
            // Whatever mapOperationError throws, whether PresentationException or the rethrown
            // ApiException, reaches onOperationFailed before propagating. A returned summary does
            // not call the hook.
            try {
                mapOperationError(error)
            } catch (exception: Exception) {
                onOperationFailed(exception)
                throw exception
            }
        } catch (error: Exception) {
            onOperationFailed(error)
            throw error
        }
    }

    /**
     * awaitConfirmation runs before the use case each time the guarded task runs.
     */
    private fun createOperationAction(): AuthorizationEffect.ResultEffect = AuthorizationEffect.ResultEffect(GuardedTask(function = {
        awaitConfirmation()
        performOperation()
    }))

    /**
     * If renewConfirmation throws, the state flow and the model are left unchanged. Details are
     * read from the renewed value just written to the flow.
     */
    private fun createConfirmAction(): AuthorizationEffect.SendSmsAgainEffect = AuthorizationEffect.SendSmsAgainEffect(GuardedTask(function = {
        val renewedConfirmation = confirmationsRepository.renewConfirmation(
            confirmation = confirmationState.value
        )
        confirmationState.value = renewedConfirmation
        getModel().authorizationInputModel.token.clearValue()
        getModel().extraInfo.writeCurrent(operationLabels.getDetails(confirmationState.value))
        getModel().middleButton.writeCurrent(tokenInfo.buildSmsBanner())
    }))

    override fun getModel() = presentationState

    override fun getTheme() = footerState

    /**
     * The retry action submits the token, and the confirm action renews the confirmation.
     * ResendAction maps to a dismiss effect, and every other placeholder maps to a keyboard
     * effect.
     */
    override fun createAdapter(action: Placeholder) = when (action) {
        is AuthorizationAction.RetryAction -> createOperationAction()
        is AuthorizationAction.ConfirmAction -> createConfirmAction()
        is AuthorizationAction.ResendAction -> AuthorizationEffect.DismissEffect
        else -> AuthorizationEffect.ShowKeyboardEffect
    }

    override fun hideKeyboard() {
        // Launched on the injected scope, not the lifecycle scope. runCatching discards any
        // failure of cancelling the current confirmation by its uuid.
        coroutineScope.launch {
            runCatching {
                confirmationsRepository.cancelConfirmation(
                    uuid = confirmationState.value.uuid
                )
            }
        }
    }
}
