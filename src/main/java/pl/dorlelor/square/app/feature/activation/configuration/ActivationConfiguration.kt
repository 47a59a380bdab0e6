/*
 * Two possible outcomes of activation configuration: a result presentation shown when activation
 * fails, or a welcome screen that carries the completed login.
 */
package pl.dorlelor.square.app.feature.activation.configuration

import pl.dorlelor.square.app.feature.activation.welcome.WelcomeScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter

sealed class ActivationConfiguration {
    class PresentationConfiguration(
            val presentation: ProcessResultPresenter
    ) : ActivationConfiguration()

    class WelcomeConfiguration(
            val presentation: WelcomeScreen
    ) : ActivationConfiguration()
}
