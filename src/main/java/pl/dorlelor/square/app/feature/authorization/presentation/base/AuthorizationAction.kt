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
}
