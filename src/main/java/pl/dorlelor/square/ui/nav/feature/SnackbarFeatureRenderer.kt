/*
 * Hosts a navigation stack named snackbarloading and draws the SnackbarHandler's content over it
 * inside a Box. It registers itself with its SnackbarFeature during construction, so the feature
 * can reach the handler and the scope. The scope uses a SupervisorJob, so a failing child
 * coroutine does not cancel its siblings.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.widget.snackbar.SnackbarHandler

class SnackbarFeatureRenderer(navController: Navigator, feature: SnackbarFeature) :
  Renderer, NavStackHost.SingleNavStackHost {

  init {
    // Initializers run in declaration order, so this runs before singleStack, snackbar and scope
    // are assigned.
    feature.setRenderer(this)
  }

  override val renderState: Renderer get() = this

  override val singleStack = RenderStack(navController, name = "snackbarloading")

  private val snackbar = SnackbarHandler(feature.getResolver(), navController)

  private val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  fun getScope(): CoroutineScope {
    return scope
  }

  fun getSnackbar(): SnackbarHandler {
    return snackbar
  }

  @Composable
  override fun RenderContext.RenderInContext() {
    Box {
      stackNavigationHost(singleStack)
      // Box stacks its children, and this one comes later, so the snackbar is drawn on top of the
      // stack.
      snackbar.Content()
    }
  }

}
