/*
 * The outcome of a login trigger: either a guarded task to run, or idle with nothing to do.
 */
package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class LoginResult : CommonMarker {
    class LoginRequest(val login: GuardedTask) : LoginResult()
    object LoginIdle : LoginResult()
}
