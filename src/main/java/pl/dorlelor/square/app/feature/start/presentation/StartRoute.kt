/*
 * Pairs the start screen's contract with at most one other screen to route to. A null destination
 * means only the start screen applies. Destination is sealed with eight cases, each wrapping one
 * presentation object from another feature. Because it is sealed, a when over it with no else
 * branch must name all eight, and adding a case breaks such a when until it is handled.
 */
package pl.dorlelor.square.app.feature.start.presentation

import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.EncourageLoginScreen
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateScreen
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView

/**
 * A plain class, not a data class, so two routes compare by identity rather than by their fields.
 */
class StartRoute(
    val startPresentation: StartScreenContract,
    val destination: Destination?,
) {

    sealed class Destination {
        data class Login(val presentation: LoginView) : Destination()
        data class BlikEncouragement(val presentation: EncourageLoginScreen) : Destination()
        data class BlikDashboard(val presentation: DashboardScreen) : Destination()
        data class ContactDashboard(val presentation: DashboardView) : Destination()
        data class ProfileBlockade(val presentation: BlockadePresenter) : Destination()
        /**
         * Holds StartAndStopScreen2 exactly as named.
         */
        data class ParkingStartAndStop(val presentation: StartAndStopScreen2) : Destination()
        data class ParkingDetails(val presentation: ParkingDetailsScreen) : Destination()
        data class OptionalAppUpdate(val presentation: OptionalUpdateScreen) : Destination()
    }
}
