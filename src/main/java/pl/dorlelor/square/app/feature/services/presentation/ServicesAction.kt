/*
 * Lists the actions that a services screen item can carry, as a closed hierarchy of singleton
 * objects plus data classes that add a status for highways, parking and tickets. ServicesPresenter
 * matches on it with no else branch, so each new subtype needs a branch there before the code
 * compiles.
 */
package pl.dorlelor.square.app.feature.services.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.tickets.TicketStatus

sealed class ServicesAction : ActionItem {
    object Overview : ServicesAction()
    sealed class Blik : ServicesAction() {
        object BlikActivation : Blik()
        object BlikHistory : Blik()
        object BlikWallet : Blik()
        object BlikDashboard : Blik()
    }

    object Wallet : ServicesAction()

    object Insurance2 : ServicesAction()
    object Cards2 : ServicesAction()
    object Banner : ServicesAction()

    /**
     * The status picks the destination: ACTIVE opens the highways list, while DEACTIVATED and
     * INACTIVE both open activation.
     */
    data class Highways(val status: HighwayStatus) : ServicesAction()

    sealed class Loyalty : ServicesAction() {
        object Regulations : Loyalty()
        object LoyaltyRedirect : Loyalty()
    }

    data class Parking(val status: ParkingStatus) : ServicesAction()
    data class Tickets(val status: TicketStatus) : ServicesAction()

    object Unknown : ServicesAction()

    sealed class Onboarding : ServicesAction() {
        object OnboardingFirst : Onboarding()
        object OnboardingSecond : Onboarding()
    }
}
