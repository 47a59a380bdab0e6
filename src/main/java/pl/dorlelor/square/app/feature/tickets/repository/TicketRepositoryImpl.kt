/*
 * Maps each TicketRepository call onto one standingOrderFeatures call of ApiClient2, building a
 * request object from the arguments where the endpoint takes one. Several methods call an endpoint
 * whose name differs from the method's own, so the endpoint, not the method name, decides what the
 * server is asked to do. Where a login appears, these methods pass a default LoginParams() or
 * login = null rather than a value supplied by the caller.
 */
package pl.dorlelor.square.app.feature.tickets.repository

import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.feature.tickets.ArchiveTickets
import pl.dorlelor.square.app.feature.tickets.ArchiveTicketsRequest
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest
import pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse
import pl.dorlelor.square.app.feature.tickets.CitiesQuery
import pl.dorlelor.square.app.feature.tickets.NotifyTimeExpireRequest
import pl.dorlelor.square.app.feature.tickets.ProlongTicketRequest
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.PurchasedTicketsRequest
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.TicketRequest
import pl.dorlelor.square.app.feature.tickets.TicketsMenuRequest
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsRequest
import pl.dorlelor.square.app.network.client.ApiClient2

/**
 * Thin adapter over the standingOrderFeatures endpoints of ApiClient2. Nothing is cached or retried here, so
 * network and server errors from each call reach the caller unchanged.
 */
class TicketRepositoryImpl(
    private val sessionClient: ApiClient2
) : TicketRepository {

    /**
     * Sends the merchant id and lock type through notifyTimeExpire; the block body ignores that
     * call's result and returns Unit.
     */
    override suspend fun updateLockType(idMerchant: String, type: CheckUserLockResponse.LockType) {
        sessionClient.standingOrderFeatures.notifyTimeExpire(NotifyTimeExpireRequest(idMerchant = idMerchant, type = type))
    }

    override suspend fun fetchTicketDetails(id: String) =
        sessionClient.standingOrderFeatures.fetchTicketDetails(id)

    override suspend fun deleteTicket(id: String) =
        sessionClient.standingOrderFeatures.deleteTicket(id)

    override suspend fun clearUserLocks() =
        sessionClient.standingOrderFeatures.clearUserLocks()

    /**
     * Puts paginator and login into an ArchiveTicketsRequest for getArchivedTickets; a null login
     * is forwarded as is, which both use cases below do.
     */
    override suspend fun fetchTicketsPage(paginator: Paginator, login: String?): ArchiveTickets =
        sessionClient.standingOrderFeatures.getArchivedTickets(ArchiveTicketsRequest(login = login, paginator = paginator))

    /**
     * Calls getPurchasedTickets with a default PurchasedTicketsRequest; BaseTicketsListUseCase
     * uses this result as the purchased-ticket list it caches.
     */
    override suspend fun refreshUserLock(): PurchasedTickets =
        sessionClient.standingOrderFeatures.getPurchasedTickets(PurchasedTicketsRequest())

    override suspend fun purchaseTickets(request: TicketPurchaseRequest) =
        sessionClient.standingOrderFeatures.purchaseTickets(request)

    override suspend fun getUserLockState() =
        sessionClient.standingOrderFeatures.getUserLockState(LoginParams())

    /**
     * Builds a TicketRequest from the ticket's id and cityId and puts qrcode into its
     * ticketToProlong field for activateTicket.
     */
    override suspend fun activateTicket(ticket: Ticket, qrcode: String) =
        sessionClient.standingOrderFeatures.activateTicket(
            TicketRequest(
                id = ticket.id,
                cityId = ticket.cityId,
                ticketToProlong = qrcode
            )
        )

    /**
     * Calls getTicketsMenu with the city and merchant ids and returns its result unchanged.
     */
    override suspend fun validateTicket(cityId: String, merchantId: String) =
        sessionClient.standingOrderFeatures.getTicketsMenu(TicketsMenuRequest(cityId = cityId, merchantId = merchantId))

    /**
     * Returns whatever the argument-less deactivateTickets call returns.
     */
    override suspend fun getLastSyncTime() =
        sessionClient.standingOrderFeatures.deactivateTickets()

    /**
     * Sends validateTickets a one-element idVasTickets list holding this ticket's id, the optional
     * qrcode, no parameters and a null login.
     */
    override suspend fun sendPurchasedTicket(
        ticket: PurchasedTickets.Ticket,
        extraTickets: List<PurchasedTickets.Ticket>,
        qrcode: String?
    ) =
        sessionClient.standingOrderFeatures.validateTickets(
            ValidateTicketsRequest(
                login = null,
                idVasTickets = listOf(ticket.id),
                qrcode = qrcode,
                parameters = emptyList()
            )
        )

    /**
     * Builds the same validateTickets request as sendPurchasedTicket, but idVasTickets holds the
     * ids of tickets in list order. For example, tickets with ids a and b give [a, b], and an
     * empty list sends no ids.
     */
    override suspend fun transferTickets(
        tickets: List<PurchasedTickets.Ticket>,
        otherTickets: List<PurchasedTickets.Ticket>,
        qrcode: String
    ) =
        sessionClient.standingOrderFeatures.validateTickets(
            ValidateTicketsRequest(
                login = null,
                idVasTickets = tickets.map { ticket -> ticket.id },
                qrcode = qrcode,
                parameters = emptyList()
            )
        )

    override suspend fun syncTickets() =
        sessionClient.standingOrderFeatures.syncTickets()

    override suspend fun markTicketSeen(id: String) =
        sessionClient.standingOrderFeatures.markTicketSeen(id)

    /**
     * requestUserLock, confirmUserLock and removeUserLock each pass the merchant id together with
     * a default LoginParams().
     */
    override suspend fun requestUserLock(idMerchant: String) =
        sessionClient.standingOrderFeatures.requestUserLock(idMerchant, LoginParams())

    override suspend fun confirmUserLock(idMerchant: String) =
        sessionClient.standingOrderFeatures.confirmUserLock(idMerchant, LoginParams())

    override suspend fun removeUserLock(idMerchant: String) =
        sessionClient.standingOrderFeatures.removeUserLock(idMerchant, LoginParams())

    override suspend fun checkUserLock(request: CheckUserLockRequest) =
        sessionClient.standingOrderFeatures.checkUserLock(request)

    /**
     * Wraps both ids in a ProlongTicketRequest with a null login for prolongTicket; the block body
     * discards the response and returns Unit.
     */
    override suspend fun reservePurchase(
        extendedTicketId: String,
        nextTicketId: String
    ) {
        sessionClient.standingOrderFeatures.prolongTicket(
            ProlongTicketRequest(
                login = null,
                extendedTicketId = extendedTicketId,
                nextTicketId = nextTicketId
            )
        )
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) =
        sessionClient.standingOrderFeatures.setNotificationsEnabled(enabled)

    /**
     * Sends the coordinates as strings in a CitiesQuery to getCities and returns its result.
     */
    override suspend fun cancelPurchase(latitude: String, longitude: String) =
        sessionClient.standingOrderFeatures.getCities(CitiesQuery(latitude = latitude, longitude = longitude))
}
