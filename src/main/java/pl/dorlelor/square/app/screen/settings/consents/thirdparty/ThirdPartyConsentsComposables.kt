/*
 * Holds the stored composable lambdas for the consents list; screenLambda is the loading content
 * that SkeletonLoading shows before the list model arrives.
 */
package pl.dorlelor.square.app.screen.settings.consents.thirdparty

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.ThirdPartyConsentsDependencies
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.settings.consents.thirdparty.renderLoadingScreen

// Composable lambdas shared by the third-party consents screen and its renderer.
internal object ThirdPartyConsentsComposables {

    /**
     * Stored as a value on an object, so RendererFactory.createDefault gets the same lambda
     * instance each time.
     */
    val renderLambda: @Composable RenderContext.(ThirdPartyConsentsDependencies) -> Unit = {
        composeScreen(it)
    }

    val screenLambda: @Composable () -> Unit = {
        renderLoadingScreen()
    }
}
