package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.widget.Placeholder

/**
 * View ids of the login screen: the login events that LoginPresenter.createLoginState reads.
 */
object LoginIds {
    object Alert {
        val LoginAlert: Placeholder = LoginEvent.LoginAlert
    }

    object Banner {
        val LoginBanner: Placeholder = LoginEvent.LoginBanner
    }
}
