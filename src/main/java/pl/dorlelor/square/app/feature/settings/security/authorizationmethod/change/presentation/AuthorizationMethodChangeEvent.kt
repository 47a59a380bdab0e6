/*
 * The three events the authorization method change screen reacts to are start, confirmation and
 * cancellation, each a singleton ActionItem.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class AuthorizationMethodChangeEvent : ActionItem {

    object Started : AuthorizationMethodChangeEvent()
    object Confirmed : AuthorizationMethodChangeEvent()
    object Cancelled : AuthorizationMethodChangeEvent()
}
