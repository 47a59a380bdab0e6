/*
 * Renders the drawer feature as a single navigation stack named "drawer", and draws that stack
 * through the stack navigation host; the renderer serves as its own render state.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost

class DrawerFeatureRenderer(
    navController: Navigator,
    private val feature: DrawerFeature
) : Renderer, SingleNavStackHost {
    /**
     * Reading renderState returns this same renderer object.
     */
    override val renderState: Renderer = this

    override val singleStack = RenderStack(navController, "drawer")

    @Composable
    override fun RenderContext.RenderInContext() {
        stackNavigationHost(singleStack)
    }
}
