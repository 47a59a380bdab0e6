/*
 * Hosts a single navigation stack named "non_immersive" and draws it inside a Box that fills the
 * space it is given. The renderer serves as its own render state and adds no overlay or
 * per-context state.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.stackNavigationHost

class NonImmersiveFeatureRenderer(
    navController: Navigator,
    feature: NavFeatureVisibility
) : Renderer, NavStackHost.SingleNavStackHost {
    override val singleStack = RenderStack(navController, "non_immersive")

    override val renderState: Renderer = this

    @Composable
    override fun RenderContent() {
        // The Box fills its parent, so the stack host is laid out within the full area offered.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            stackNavigationHost(singleStack)
        }
    }
}
