package pl.dorlelor.square.app.screen.payments.transfer.photo.summary

import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.echo.EchoModel

/**
 * Always resets the echo to EchoModel.default() when the drawer renders.
 */
internal object FeatureRenderFunction : (RenderContext) -> Unit {
    override fun invoke(renderContext: RenderContext) {
        // Sets up the echo feature of the render context when the drawer is rendered.
        EchoFeature.setEcho(renderContext, EchoModel.default())
    }
}
