/*
 * Actions of the authorization method change screen: show a dialog, show an authorization result
 * held as a GuardedTask, dismiss, or close. The two data classes compare by their payload, and
 * Dismiss and Close are singletons.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation

sealed class AuthorizationMethodChangeAction : CommonMarker {

    data class ShowDialog(
        val model: DialogPresentation
    ) : AuthorizationMethodChangeAction()

    data class ShowAuthorizationResult(
        val authorizationResult: GuardedTask
    ) : AuthorizationMethodChangeAction()

    object Dismiss : AuthorizationMethodChangeAction()

    object Close : AuthorizationMethodChangeAction()
}
