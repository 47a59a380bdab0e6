/*
 * Fills the desktop tab's stack by adding the home route to the given RenderStack.
 */
package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.app.screen.home.addHomeRoute
import pl.dorlelor.square.ui.nav.RenderStack

object DesktopTabInit : (RenderStack) -> Unit {
    override fun invoke(renderStack: RenderStack) {
        addHomeRoute(renderStack)
    }
}
