/*
 * Routes an action value from the activation configuration footer to a navigation step on the
 * stored render context.
 */
package pl.dorlelor.square.app.screen.activation

import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfiguration
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.activation.welcome.pushWelcomeScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal data class ConfigurationActionHandler(
	private val render: RenderContext,
) {
	fun handleConfigurationAction(it: Any?) {
		// A presentation configuration opens its details and a welcome configuration pushes the
		// welcome screen; any other value, null included, does nothing.
		when (it) {
			is ActivationConfiguration.PresentationConfiguration -> render.navigateToDetails(it.presentation)
			is ActivationConfiguration.WelcomeConfiguration -> render.pushWelcomeScreen(it.presentation)
		}
	}
}
