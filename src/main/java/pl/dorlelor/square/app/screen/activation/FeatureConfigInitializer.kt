/*
 * Resets an EchoFeature's echo to EchoModel.EMPTY through the render context the initializer
 * holds.
 */
package pl.dorlelor.square.app.screen.activation

import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.echo.EchoModel

internal data class FeatureConfigInitializer(
	private val render: RenderContext,
) {

	fun configureFeature(feature: EchoFeature) {
		// Configure feature
		feature.updateEcho(render,	EchoModel.EMPTY)
	}
}
