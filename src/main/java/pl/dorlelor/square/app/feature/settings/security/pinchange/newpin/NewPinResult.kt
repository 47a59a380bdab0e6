/*
 * A closed set of outcomes the new-PIN presenter maps interactions to; only the authorization
 * request carries work, as a deferred GuardedTask.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class NewPinResult : CommonMarker {
    object Dismissed : NewPinResult()
    object Unsupported : NewPinResult()
    class AuthorizationRequested(val authorizationResult: GuardedTask) : NewPinResult()
}
