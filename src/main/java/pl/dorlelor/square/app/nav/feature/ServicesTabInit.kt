/*
 * Fills the services tab's stack by adding the services tab to the given RenderStack.
 */
package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.app.screen.services.addServicesTab
import pl.dorlelor.square.ui.nav.RenderStack

object ServicesTabInit : (RenderStack) -> Unit {
    override fun invoke(renderStack: RenderStack) {
        addServicesTab(renderStack)
    }
}
