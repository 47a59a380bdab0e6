/*
 * Login step outcomes: Presented carries the login view, Dismissed is the fallback for unhandled
 * interactions, and Hidden follows a declined consent.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView

sealed class LoginState : CommonMarker {

    class Presented(val presentation: LoginView) : LoginState()
    object Dismissed : LoginState()
    object Hidden : LoginState()
}
