/*
 * Shows a navigation stack named screen_shadow with a ScreenShadow after it. The renderer acts as
 * its own renderState and exposes that single stack as the host's singleStack.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.view.shadow.ScreenShadow

/**
 * Renders its own navigation stack with a screen shadow drawn over it.
 */
class ScreenShadowFeatureRenderer(navController: Navigator, feature: AlwaysDismissible) :
  Renderer, NavStackHost.SingleNavStackHost {

  override val renderState: Renderer get() = this
  override val singleStack = RenderStack(navController, name = "screen_shadow")

  @Composable
  override fun RenderContent() {
    stackNavigationHost(singleStack)
    // This is called after the stack host, so the shadow comes after the stack's content in
    // composition order.
    ScreenShadow()
  }
}
