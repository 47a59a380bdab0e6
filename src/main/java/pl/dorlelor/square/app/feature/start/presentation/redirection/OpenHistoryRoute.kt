/*
 * Route for OpenHistoryAction: navigates to highways activation with a presentation created by the
 * AppComponent.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenHistoryRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToHighwaysActivation(
            factory.createHighwaysActivationPresentation()
        )
    }
}
