/*
 * Route for OpenTopUpAction: navigates to the BLIK transfer request with an object created by the
 * AppComponent.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenTopUpRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToBlikTransferRequest(factory.createBlikTransferRequest())
    }
}
