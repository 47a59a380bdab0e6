/*
 * Route for OpenSettingsAction: navigates to the agreement screen with the AppComponent's parking
 * activation object.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenSettingsRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToAgreement(factory.parkingActivation())
    }
}
