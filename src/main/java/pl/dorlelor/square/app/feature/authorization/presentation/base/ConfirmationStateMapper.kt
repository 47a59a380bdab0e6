/*
 * Builds the screen model for a pending authorization confirmation. It combines texts from
 * MessageMapper, a banner and action buttons from the view factory, and the token field from the
 * form bridge. The confirmation type fixed at construction sets the expected code length and,
 * through MessageMapper, which texts appear. Per-call data such as last try and cancellability
 * comes from the AwaitingConfirmation passed to createState.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessAuthorizationModel
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel

class ConfirmationStateMapper(
    private val confirmationType: AwaitingConfirmation.ConfirmationType,
    private val messageMapper: MessageMapper,
    private val buttonsMapper: ConfirmationViewFactory,
    private val tokenInputBridge: FormBridge,
) {

    /**
     * SMS and VOICESMS codes are 6 characters long, and every other type, PIN for example, expects
     * 4. The parameter shadows the class property, and createState passes that same property.
     */
    private fun getCodeLength(confirmationType: AwaitingConfirmation.ConfirmationType): Int {
        return when (confirmationType) {
            AwaitingConfirmation.ConfirmationType.SMS,
            AwaitingConfirmation.ConfirmationType.VOICESMS,
            -> 6

            else -> 4
        }
    }

    fun createState(confirmation: AwaitingConfirmation): ProcessAuthorizationModel {
        // The error slot is filled only on the last try, and then always with the last-attempt
        // prompt. Otherwise it is null.
        val errorText = if (confirmation.isLastTry) {
            messageMapper.getPrompt(true)
        } else {
            null
        }

        val title = messageMapper.description
        val cancellable = confirmation.isCancellable
        val confirmationType = confirmationType
        val message = messageMapper.message

        val authorizationInput = AuthorizationInputModel(
            id = AuthorizationAction.RetryAction,
            token = tokenInputBridge.uiModel,
            tokenLength = getCodeLength(confirmationType),
        )

        // The banner, details and error go through FlowFactory.createReadOnlyValue, while the
        // action buttons are passed as buildActions returns them.
        val middleButton = FlowFactory.createReadOnlyValue(buttonsMapper.buildSmsBanner())
        val buttons = buttonsMapper.buildActions()
        val details = FlowFactory.createReadOnlyValue(messageMapper.getDetails(confirmation))

        val errorFlow = FlowFactory.createReadOnlyValue(errorText)
        return ProcessAuthorizationModel(
            screenTitle = title,
            isCancelable = cancellable,
            confirmationType = confirmationType,
            message = message,
            extraInfo = details,
            authorizationInputModel = authorizationInput,
            error = errorFlow,
            middleButton = middleButton,
            actionButtons = buttons,
        )
    }

    private companion object
}
