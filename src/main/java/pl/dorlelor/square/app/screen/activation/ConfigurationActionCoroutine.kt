package pl.dorlelor.square.app.screen.activation

import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfigurationView
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaultsFlag

internal data class ConfigurationActionCoroutine(
	private val render: RenderContext,
	private val presentation: ActivationConfigurationView,
) {

	/**
	 * Runs inside the screen's LaunchedEffect, so cancelling that effect cancels this call.
	 */
	suspend fun runCoroutine() {

		// Shows the footer with refresh set, and actions are passed to handleConfigurationAction. The
		// screen is drawn again while the navigation leaves it for the session; its stack is gone
		// then and it starts nothing.
		val navFeature = runCatching { render.getNavFeature() }.getOrNull() ?: return
		navFeature
			.showWithDefaultsFlag(
				useFlag = true,
				message = presentation.footer,
				onButtonClick = ConfigurationActionHandler(render)::handleConfigurationAction,
			)
	}
}
