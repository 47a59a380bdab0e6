/*
 * Maps a failed defined-recipient operation to an error result screen. createScreen picks default
 * title and info texts for each RecipientAction and delegates to createErrorScreen.
 * createErrorScreen swaps those texts for dedicated ones when the failure is an ApiException
 * reporting DEFINED_RECIPIENT_ALREADY_EXISTS. The first button takes its destination from
 * toErrorType, so each operation returns to a fixed decision, and the second button always
 * reloads.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.definedrecipients

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object DefinedRecipientsErrorMapper {

    private fun createErrorScreen(
        operationType: FeatureAction.RecipientAction,
        successMessage: RichText,
        successInfo: RichText,
        error: Throwable? = null,
    ): ProcessResultModel {
        // The dedicated texts need all three conditions: the error is an ApiException, its code
        // resolves to DEFINED_RECIPIENT_ALREADY_EXISTS, and the operation is Add or Remove. Any
        // other error, a null error or a Selected operation keeps the texts passed in as
        // successMessage and successInfo. For example, Remove with that ApiException gives
        // removeAlreadyExistsTitle and removeAlreadyExistsInfo.
        val (messageText, infoText) = when {
            error is ApiException && error.errorResponse.resolveErrorCode() == ErrorResponse.ErrorCode.DEFINED_RECIPIENT_ALREADY_EXISTS -> {
                when (operationType == FeatureAction.RecipientAction.Add) {
                    true -> Translations.RecipientTranslations.definedRecipients().addAlreadyExistsTitle() to
                        Translations.RecipientTranslations.definedRecipients().addAlreadyExistsInfo()
                    else -> when (operationType == FeatureAction.RecipientAction.Remove) {
                        true -> Translations.RecipientTranslations.definedRecipients().removeAlreadyExistsTitle() to
                            Translations.RecipientTranslations.definedRecipients().removeAlreadyExistsInfo()
                        else -> successMessage to successInfo
                    }
                }
            }

            else -> successMessage to successInfo
        }

        // createWithInfoTexts takes the chosen info text directly, wrapped here in a one-element
        // list.
        return ProcessResultModel.createWithInfoTexts(
            type = ProcessResultType.ProcessResultError,
            title = messageText,
            infoItems = listOf(infoText),
            resultButtons = listOf(
                ProcessResultNavigationMessage(
                    Translations.AuthorizationTranslations.common().decisionButton(),
                    ProcessResultEntityDestination(operationType.toErrorType())
                ),
                ProcessResultNavigationMessage(
                    Translations.AuthorizationTranslations.common().reloadButton(),
                    ProcessResultEntityDestination(AuthorizationAction2.Reload)
                )
            ),
        )
    }

    /**
     * Add maps to Accept, while Remove and any Selected map to Decline. The when has no else
     * branch, so it must cover every RecipientAction subtype, and a new subtype will not compile
     * until it is mapped here.
     */
    private fun FeatureAction.RecipientAction.toErrorType(): AuthorizationAction2.ConfirmDecisionAction = when (this) {
        FeatureAction.RecipientAction.Add -> AuthorizationAction2.ConfirmDecisionAction.Accept
        FeatureAction.RecipientAction.Remove -> AuthorizationAction2.ConfirmDecisionAction.Decline
        is FeatureAction.RecipientAction.Selected -> AuthorizationAction2.ConfirmDecisionAction.Decline
    }

    /**
     * Selected is handled without passing the error, so its screen always shows selectedTitle and
     * selectedInfo whatever error arrives. Add and Remove forward the error so the already-exists
     * check can apply.
     */
    fun createScreen(
        operationType: FeatureAction.RecipientAction,
        error: Throwable?,
    ): ProcessResultModel = when (operationType) {
        is FeatureAction.RecipientAction.Add -> createErrorScreen(
            operationType = operationType,
            successMessage = Translations.RecipientTranslations.definedRecipients().addedTitle(),
            successInfo = Translations.RecipientTranslations.definedRecipients().addedInfo(),
            error = error,
        )

        is FeatureAction.RecipientAction.Remove -> createErrorScreen(
            operationType = operationType,
            successMessage = Translations.RecipientTranslations.definedRecipients().removedTitle(),
            successInfo = Translations.RecipientTranslations.definedRecipients().removedInfo(),
            error = error,
        )

        is FeatureAction.RecipientAction.Selected -> createErrorScreen(
            operationType = operationType,
            successMessage = Translations.RecipientTranslations.definedRecipients().selectedTitle(),
            successInfo = Translations.RecipientTranslations.definedRecipients().selectedInfo(),
        )
    }
}
