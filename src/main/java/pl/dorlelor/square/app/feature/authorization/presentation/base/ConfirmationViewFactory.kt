/*
 * Builds the type-dependent parts of an awaiting-confirmation view: a fixed action list holding a
 * single show-keyboard message, and a banner that exists only for SMS confirmations, pairing the
 * send-again text with AuthorizationAction.ConfirmAction.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessAuthorizationModel.ProcessAuthorizationMessage
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.TextAction

/**
 * The type is fixed for each instance; only buildSmsBanner reads it, and buildActions returns the
 * same list for every type.
 */
class ConfirmationViewFactory(
    private val confirmationType: AwaitingConfirmation.ConfirmationType,
) {

    private fun buildShowKeyboardAction(): ProcessAuthorizationMessage {
        val showKeyboardText = Translations.AuthorizationTranslations.confirmation.showKeyboard
        return ProcessAuthorizationMessage(
            text = showKeyboardText,
            authorizationAction = ProcessAuthorizationMessage.ProcessAuthorizationAction.SHOW_KEYBOARD
        )
    }

    fun buildActions(): List<ProcessAuthorizationMessage> {
        val actionList = mutableListOf<ProcessAuthorizationMessage>()
        actionList.add(buildShowKeyboardAction())
        // toList returns a read-only copy, so callers cannot add entries to the builder's mutable
        // list.
        return actionList.toList()
    }

    // Only SMS confirmations show a banner
    fun buildSmsBanner(): TextAction? {
        return if (confirmationType == AwaitingConfirmation.ConfirmationType.SMS) {
            val confirmAction = AuthorizationAction.ConfirmAction
            val confirmText = Translations.AuthorizationTranslations.confirmation.sendSmsAgain
            TextAction(
                text = confirmText,
                action = confirmAction
            )
        } else {
            // Any type other than SMS gives null, so callers must handle a missing banner.
            null
        }
    }
}
