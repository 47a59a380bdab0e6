/*
 * Route for OpenProfileAction: opens the shortcuts screen with shortcuts created by the
 * AppComponent.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenProfileRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToShortcuts(factory.createShortcuts())
    }
}
