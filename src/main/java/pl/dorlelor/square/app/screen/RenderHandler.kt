/*
 * Resets the echo feature to its empty state each time the root entry's render handler is invoked,
 * replacing earlier content such as the splash logo.
 */
package pl.dorlelor.square.app.screen

import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.getFeature
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.echo.EchoModel

internal object RenderHandler : (RenderContext) -> Unit {

    override fun invoke(renderContext: RenderContext) {
        renderFeatures(renderContext)
    }

    private fun renderFeatures(scope: RenderContext) {
        scope.getFeature<EchoFeature>().run { scope.updateEcho(EchoModel.createEmptyState()) }
    }

}
