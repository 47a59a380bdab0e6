package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.action.ActionItem

/**
 * These are separate from AuthorizationAction2. AuthorizationMapper matches none of them.
 */
sealed class AuthorizationAction : ActionItem {
    object RetryAction : AuthorizationAction()
    object ResendAction : AuthorizationAction()
    object ConfirmAction : AuthorizationAction()
    object CancelAction : AuthorizationAction()
    object Reload : AuthorizationAction()
    object Apply : AuthorizationAction()

    /** The retry entities of the settings results' retry dialogs. */
    sealed class Settings : AuthorizationAction() {
        object Biometry : Settings()
        object ChannelStatus : Settings()
        object RevokeConsent : Settings()
        object Limits : Settings()
        object StartScreen : Settings()
    }

    /** The highways trip payment result's destination button. */
    sealed class ChoiceAction : AuthorizationAction() {
        object Main : ChoiceAction()
    }
}
