/*
 * Holds the render lambdas for the Psd2 consent screen: an empty placeholder and a content lambda
 * that draws Psd2ConsentProxyScreen.
 */
package pl.dorlelor.square.app.screen.ps2d

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.psd2.Psd2Screen
import pl.dorlelor.square.ui.nav.RenderContext

object Psd2ConsentProxyComposables {
    // Nothing is drawn while the data is loading.
    val placeholderContent: @Composable () -> Unit = {
    }
    val renderContent: @Composable RenderContext.(Psd2Screen) -> Unit = {
        Psd2ConsentProxyScreen(it)
    }
}
