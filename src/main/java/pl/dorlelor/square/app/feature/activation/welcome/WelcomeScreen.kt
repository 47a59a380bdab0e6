package pl.dorlelor.square.app.feature.activation.welcome

import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute

/**
 * Screen contract exposing its welcome content and the route used to reach login.
 */
interface WelcomeScreen : LifecycleOwner {
  val content: WelcomeContent
  val loginResult: LoginRoute
}
