/*
 * Route for OpenAccountAction: opens the start screen settings, created by the AppComponent with a
 * null argument.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenAccountRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToStartScreenSettings(factory.createStartScreenSettings(null))
    }
}
