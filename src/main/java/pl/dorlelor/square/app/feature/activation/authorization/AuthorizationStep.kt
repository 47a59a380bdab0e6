package pl.dorlelor.square.app.feature.activation.authorization

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.ProfilePresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationCancel
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationInteraction
import pl.dorlelor.square.app.feature.activation.ActivationRetry
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.AuthorizationPresentationEvent
import pl.dorlelor.square.app.feature.activation.DomainActionEvent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.MessageMapper
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.confirmations.usecase.ConfirmOperationUseCaseParams
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

/**
 * The code step of activation: the code sent for the awaiting confirmation is typed into the table
 * and confirmed. A confirmed device addition goes to [onAddDevice], which ends activation with the
 * login it returns; any other confirmed result marks the code step done. Confirm renews the code, which restarts the countdown
 * that [ActivationConfirmationPresenter] shows; Close cancels the confirmation in the app's scope.
 */
class AuthorizationStep(
    lifecycle: Lifecycle,
    confirmation: AwaitingConfirmation,
    dateTimeProvider: DateTimeProvider,
    private val container: ActivationState,
    private val confirmationUseCase: PostprocessedUseCase,
    private val appCoroutineScope: CoroutineScope,
    private val confirmationsRepository: ConfirmationRepository,
    private val presentationFactory: ProfilePresentationFactory,
    private val actions: ReadOnlyStateHolder<*>,
    private val onAddDevice: (Any) -> Unit,
) : ActivationForm {

    private val confirmationState = MutableStateFlow(confirmation)

    private val token = FormBridge(TextInputFactory.createDefaulted(label = ActivationTranslations.current.title))

    // A code sent by SMS is typed in the SMS form, which submits the complete code itself; a voice message's in the voice form.
    override val state = if (confirmation.type == AwaitingConfirmation.ConfirmationType.SMS) ActivationStep.TableStep.RepeatTableStep(
        ActivationTranslations.current.cardTitle,
        ActivationTranslations.current.title,
        ActivationInteraction.Close,
        AuthorizationInputModel(ActivationInteraction.Skip, token.uiModel, TOKEN_LENGTH),
        FlowFactory.createReadOnlyValue<SpacedDescriptionRow?>(null),
        createEmptyHolder(),
        Button(Button.ButtonStyle.link(), ActivationTranslations.current.buttons.sendSmsAgain, action = ActivationInteraction.Confirm),
    ) else ActivationStep.TableStep.ProceedRepeatTableStep(
        ActivationTranslations.current.cardTitle,
        ActivationTranslations.current.title,
        ActivationInteraction.Close,
        Button(Button.ButtonStyle.primary(), ActivationTranslations.current.buttons.proceed, action = ActivationInteraction.Skip),
        AuthorizationInputModel(token = token.uiModel, tokenLength = TOKEN_LENGTH),
        FlowFactory.createReadOnlyValue<SpacedDescriptionRow?>(null),
        createEmptyHolder(),
        Button(Button.ButtonStyle.link(), ActivationTranslations.current.buttons.sendSmsAgain, action = ActivationInteraction.Confirm),
    )

    init {
        ActivationConfirmationPresenter(lifecycle, confirmationState, dateTimeProvider, state)
    }

    override fun createScreen(entity: Placeholder): ActivationAction = when (entity) {
        ActivationInteraction.Confirm -> DomainActionEvent(GuardedTask {
            confirmationState.value = confirmationsRepository.renewConfirmation(confirmationState.value)
            token.updateText("")
        })
        ActivationInteraction.Close -> {
            val uuid = confirmationState.value.uuid
            appCoroutineScope.launch { runCatching { confirmationsRepository.cancelConfirmation(uuid) } }
            ActivationRetry
        }
        else -> ActivationRetry
    }

    /**
     * A wrong code is refused on its field, as an operation's confirmation refuses one: the field cleared, the
     * prompt of the confirmation's type under it (the last try's on the last one). Any other refusal opens the
     * activation's error result through the activation's [actions] (the step's own holder is its dialog). Either
     * keeps the step, so null is returned; so does a confirmed device addition, whose configuration screen
     * [onAddDevice] opens.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun awaitCompletion(): ActivationEvent? {
        val result = try {
            confirmationUseCase.process(
                ConfirmOperationUseCaseParams(confirmationState.value, token.currentText, FeatureAction.Confirmation.Confirmed)
            )
        } catch (e: ApiException) {
            when (e.errorResponse.resolveErrorCode()) {
                ErrorCode.INCORRECT_PASSWORD, ErrorCode.INCORRECT_CODE, ErrorCode.INCORRECT_PIN -> refuseCode(lastTry = false)
                ErrorCode.LAST_TRY, ErrorCode.LAST_TRY_FOR_PIN_CONFIRMATION -> refuseCode(lastTry = true)
                else -> (actions as ReadOnlyStateHolder<Any?>).writeCurrent(
                    AuthorizationPresentationEvent(presentationFactory.createResultActionPresentation())
                )
            }
            return null
        }
        val response = ((result as? ConfirmationResult.CompletedResult)?.response as? ConfirmationDetails)?.response?.mobileAddDevice
        return if (response != null) {
            onAddDevice(response)
            null
        } else {
            ActivationCancel.INSTANCE
        }
    }

    private fun refuseCode(lastTry: Boolean) {
        token.uiModel.clearValue()
        token.uiModel.error.writeCurrent(MessageMapper(confirmationState.value.type, FeatureAction.Confirmation.Confirmed).getPrompt(lastTry))
    }

    private companion object {
        const val TOKEN_LENGTH = 6
    }
}
