/*
 * Deferred navigation action, queued by the login presenter: it builds the activation screen with
 * default entry parameters, registers the screen with the presentation handlers and hands it to
 * the navigator.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentaion

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.common.presentation.PresentationHandlers
import pl.dorlelor.square.lib.Navigator

internal object NavigateToActivation : (AppComponent, Navigator) -> Unit {

    override fun invoke(factory: AppComponent, router: Navigator) =
        openActivation(factory, router)

    private fun openActivation(factory: AppComponent, router: Navigator) {
        // The default entry model preselects no source and is not marked as started from a BLIK
        // process; the screen is registered before the navigator receives it.
        factory.blikActivation(BlikActivationEntryModel())
            .also { PresentationHandlers.register(it, null) }
            .let(router::navigateToBlikActivation)
    }
}
