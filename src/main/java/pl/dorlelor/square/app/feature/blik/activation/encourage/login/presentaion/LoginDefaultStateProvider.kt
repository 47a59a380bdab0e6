/*
 * Supplies LoginState.Dismissed as the fallback state that the login presenter passes with
 * interactions it does not handle.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentaion

import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.LoginState

internal object LoginDefaultStateProvider : () -> LoginState.Dismissed {

    override fun invoke() = LoginState.Dismissed
}
