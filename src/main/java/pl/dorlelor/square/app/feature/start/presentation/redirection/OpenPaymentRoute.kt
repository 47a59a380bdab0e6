/*
 * Route for OpenPaymentAction: creates the mobile payments list through the AppComponent and
 * navigates to it.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenPaymentRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        val shortcuts =
            factory.createMobilePaymentsList()
        router.navigateToMobilePaymentsList(shortcuts)
    }
}
