package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.action.ActionItem

/**
 * createLoginState maps LoginBanner to password login and LoginAlert to biometric login.
 */
sealed class LoginEvent : ActionItem {
    object LoginAlert : LoginEvent()
    object LoginBanner : LoginEvent()
}

/** The password form's submit, drawn on the pattern input: the login banner's event, which starts the password login. */
val LoginEvent.LoginBanner.SUBMIT: LoginEvent get() = LoginEvent.LoginBanner
