package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.widget.Placeholder

/**
 * View ids of the login screen: each is its own Placeholder instance.
 */
object LoginIds {
    object Alert {
        object LoginAlert : Placeholder
    }

    object Banner {
        object LoginBanner : Placeholder
    }
}
