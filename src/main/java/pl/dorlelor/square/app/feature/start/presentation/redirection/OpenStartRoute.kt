/*
 * Route for OpenStartAction: creates the transaction history through the AppComponent and
 * navigates to the history screen.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenStartRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        val shortcuts =
            factory.createTransactionHistory()
        router.navigateToHistory(shortcuts)
    }
}
