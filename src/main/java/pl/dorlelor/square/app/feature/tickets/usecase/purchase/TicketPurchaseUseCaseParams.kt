/*
 * Bundles a ticket purchase request with the context needed to authorize it, choosing the
 * authorization action once at construction.
 */
package pl.dorlelor.square.app.feature.tickets.usecase.purchase

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities

data class TicketPurchaseUseCaseParams(
    val model: TicketPurchaseRequest,
    val ticketToProlong: PurchasedTickets.Ticket?,
    val merchantId: String,
    val additionalFunctionalities: TicketAdditionalFunctionalities,
    val favouriteTicket: Ticket?
) : AuthorizationProvider {

    /**
     * Computed once from constructor values, so getAuthorization returns the same instance on
     * every call.
     */
    private val authorization: FeatureAction.TicketAction =
            if (ticketToProlong != null) {
                FeatureAction.TicketAction.TicketFunctionalities(ticketToProlong.ticketId, additionalFunctionalities)
            } else {
                // Without a ticket to prolong, the purchase action carries the request, merchant,
                // functionalities and the optional favourite ticket.
                FeatureAction.TicketAction.TicketPurchase(model, merchantId, additionalFunctionalities, favouriteTicket)
            }

    override fun getAuthorization() = authorization
}
