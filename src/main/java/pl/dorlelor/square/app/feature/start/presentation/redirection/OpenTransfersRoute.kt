/*
 * Route for OpenTransfersAction: creates the transfer main object through the AppComponent and
 * navigates to the transfer main screen.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenTransfersRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        val shortcuts =
            factory.createTransferMain()
        router.navigateToTransferMain(shortcuts)
    }
}
