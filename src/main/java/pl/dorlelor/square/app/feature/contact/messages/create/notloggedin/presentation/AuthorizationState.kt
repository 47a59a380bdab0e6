/*
 * Outcome of mapping a form action: Unavailable for unhandled actions, or Authorized holding the
 * task to run.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class AuthorizationState : CommonMarker {

    object Unavailable : AuthorizationState()

    class Authorized(val authorizationResult: GuardedTask) : AuthorizationState()
}
