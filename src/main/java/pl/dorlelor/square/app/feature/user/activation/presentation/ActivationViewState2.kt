/*
 * Pairs a welcome screen presenter with an optional destination, which may be null when the state
 * carries no target.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation

import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateScreen
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter

class ActivationViewState2(
    val activationPresentation: WelcomeScreenPresenter,
    val destination: Destination?
) {
    /**
     * Sealed, so a when over Destination covers exactly two cases: contact dashboard or optional
     * app update.
     */
    sealed class Destination {
        data class ContactDashboard(val presentation: DashboardView) : Destination()
        data class OptionalAppUpdate(val presentation: OptionalUpdateScreen) : Destination()
    }
}
