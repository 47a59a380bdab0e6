/*
 * Looks up an AppScope's Session through the global AppState.app, as an extension on the scope and
 * as a plain top-level function.
 */
package pl.dorlelor.square.app

import pl.dorlelor.square.app.common.session.AppComponent as Session
import pl.dorlelor.square.app.AppScope

abstract class SessionHelpers {
    companion object {
        @JvmStatic
        fun AppScope.getSession(): Session {
            return AppState.app.asSession(this)
        }
    }
}

fun getSession(scope: AppScope): Session = with(SessionHelpers) { scope.getSession() }
