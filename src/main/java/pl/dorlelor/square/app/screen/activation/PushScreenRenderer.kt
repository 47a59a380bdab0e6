/*
 * Resets the echo when the activation screen is rendered: it looks up the EchoFeature on the
 * render context and passes it to FeatureConfigInitializer.
 */
package pl.dorlelor.square.app.screen.activation

import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.ui.nav.RenderContext

internal object PushScreenRenderer {

	fun navigateToActivation(render: RenderContext) {
		// Initialize feature configuration
		FeatureConfigInitializer(render).configureFeature(render
			.getFeature(EchoFeature::class) as EchoFeature)
	}
}
