package pl.dorlelor.square.app.screen.login

import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.echo.EchoModel

/**
 * Resets the echo to EchoModel.EMPTY, so no echo from an earlier screen remains.
 */
internal class FeatureConfigLambda(private val renderContext: RenderContext) : Function1<EchoFeature, Unit> {
    override operator fun invoke(echoFeature: EchoFeature) {
        echoFeature.updateEcho(renderContext, EchoModel.EMPTY)
    }
}

/* Initial feature configuration applied when the blockade screen is rendered. */
object ProfileBlockadeNavigation : Function1<RenderContext, Unit> {
    /**
     * Looks up EchoFeature on this render context and clears its echo.
     */
    override fun invoke(renderContext: RenderContext) {
        val featureConfigLambda = FeatureConfigLambda(renderContext)
        featureConfigLambda.invoke(
            renderContext.getFeature(EchoFeature::class) as EchoFeature
        )
    }
}
