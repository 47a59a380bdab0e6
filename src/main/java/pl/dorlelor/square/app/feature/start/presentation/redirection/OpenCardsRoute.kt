/*
 * Route for OpenCardsAction: navigates to agreement confirmation with a presentation built by the
 * AppComponent.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.Navigator

internal object OpenCardsRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToAgreementConfirmation(factory.createAgreementPresentation())
    }
}
