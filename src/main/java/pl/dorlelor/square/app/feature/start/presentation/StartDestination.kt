/*
 * Lists the places the start flow can lead to, as a sealed set of destinations. Eleven are data
 * classes wrapping one value, and NoDestination carries nothing. Because the hierarchy is sealed,
 * a when over StartDestination can cover every case without an else branch.
 */
package pl.dorlelor.square.app.feature.start.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.AtmsDashboardScreen
import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.EncourageLoginScreen
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListScreen
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter

sealed class StartDestination : CommonMarker {

    /**
     * This is the only destination that holds a GuardedTask instead of a screen, presenter or
     * view, so whoever handles it gets a task rather than something to show.
     */
    data class ParkingDestination(
        val action: GuardedTask,
    ) : StartDestination()

    data class TicketsListDashboardDestination(
        val presentation: TicketListScreen
    ) : StartDestination()

    data class BlikEncouragementDestination(
        val presentation: EncourageLoginScreen
    ) : StartDestination()

    data class BlikDashboardDestination(
        val presentation: DashboardScreen
    ) : StartDestination()

    data class AtmsDestination(
        val presentation: AtmsDashboardScreen
    ) : StartDestination()

    data class QrLoginRequestDestination(
        val presentation: LoginScannerPresenter
    ) : StartDestination()

    /**
     * This is a singleton with no payload. Unlike the data classes, it is compared by identity,
     * and every reference is the same instance.
     */
    object NoDestination : StartDestination()

    data class OpenParkingDetailsDestination(
        val presentation: ParkingDetailsScreen
    ) : StartDestination()

    data class ContactDashboardDestination(
        val presentation: DashboardView
    ) : StartDestination()

    data class ParkingStartAndStopDestination(
        val presentation: StartAndStopScreen2
    ) : StartDestination()

    /**
     * As with the other data classes, two instances are equal, and hash alike, exactly when their
     * wrapped presentations are equal.
     */
    data class ProfileBlockedDestination(val presentation: BlockadePresenter) : StartDestination()

    data class ProfileLoginDestination(val presentation: LoginView) : StartDestination()
}
