/*
 * Route for OpenCardAction: navigates to the BLIK transfer receipt with a presenter created by the
 * AppComponent.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenCardRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToBlikTransferReceipt(factory.createBlikReceiptPresenter())
    }
}
