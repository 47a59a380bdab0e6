/*
 * Route for OpenBlikAction: creates a fresh BlikActivationEntryModel and asks the AppComponent for
 * the BLIK activation view model built from it. It then navigates to BLIK activation with that
 * view model.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.lib.Navigator

internal object OpenBlikRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        val model = BlikActivationEntryModel()
        val viewModel = factory.blikActivation(model)
        router.navigateToBlikActivation(viewModel)
    }
}
