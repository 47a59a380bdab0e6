/*
 * Hosts one navigation stack, tagged "white_background", and draws it inside a Box filled with the
 * current theme's surface color; the renderer serves as its own render state.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.navigation.stackNavigationHost

class WhiteBackgroundFeatureRenderer(
    navController: Navigator,
    feature: DefaultDismissible,
) : Renderer, NavStackHost.SingleNavStackHost {

    override val renderState: Renderer = this

    override val singleStack: RenderStack = RenderStack(navController, "white_background")

    @Composable
    override fun RenderContent() {
        // The Box has no size modifier, so it wraps the stack's content and the surface color
        // covers only that area.
        Box(Modifier.background(AppTheme.colors.surface)) {
            stackNavigationHost(singleStack)
        }
    }
}
