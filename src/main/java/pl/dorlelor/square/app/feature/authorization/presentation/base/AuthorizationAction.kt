package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.action.ActionItem

/**
 * These are separate from AuthorizationAction2. AuthorizationMapper matches none of them but Reload and Verify2.
 */
sealed class AuthorizationAction : ActionItem {
    object RetryAction : AuthorizationAction()
    object ResendAction : AuthorizationAction()
    object ConfirmAction : AuthorizationAction()
    object CancelAction : AuthorizationAction()
    object Reload : AuthorizationAction()
    object Apply : AuthorizationAction()
    /** The set billings result's destination button. */
    object Select2 : AuthorizationAction()
    /** The deleted proxy result's first button. */
    object Verify2 : AuthorizationAction()

    /** The retry entities of the settings results' retry dialogs. */
    sealed class Settings : AuthorizationAction() {
        object Biometry : Settings()
        object ChannelStatus : Settings()
        object RevokeConsent : Settings()
        object Limits : Settings()
        object StartScreen : Settings()
    }

    /**
     * The retry and back entities of the BLIK results' error screens. The BLIK error mappers take
     * AuthorizationAction2 entities, so these are AuthorizationAction2 subtypes grouped here.
     */
    object Blik {
        object RetrySettingsEdit : AuthorizationAction2()
        object RetryPhoneBlacklist : AuthorizationAction2()
        object CancelSentRequest : AuthorizationAction2()
        object CancelRequest : AuthorizationAction2()

        object TransferRequest {
            object Send : AuthorizationAction2.TransferRequestAction.TransferSubAction()
            object Request : AuthorizationAction2.TransferRequestAction.TransferSubAction()
        }
    }

    /** The highways trip payment result's destination button. */
    sealed class ChoiceAction : AuthorizationAction() {
        object Main : ChoiceAction()
    }
}
