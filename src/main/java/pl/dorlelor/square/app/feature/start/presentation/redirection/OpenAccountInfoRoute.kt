/*
 * Route for OpenAccountInfoAction: builds the gift cards dashboard from the AppComponent and opens
 * it through the Navigator.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenAccountInfoRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToGiftCards(
            factory.createGiftCardsDashboard())
    }
}
