/*
 * Implements the remote ticket repository by forwarding each call to the start-screen API of the
 * shared ApiClient and attaching the login of the stored mobile profile. Every method except
 * clearUserLocks and deleteTicket reads that login through getCustomerId first, so when no profile
 * status exists they throw before any request is sent. Prebuilt requests are copied with the login
 * replaced, and the other requests are assembled from the parameters. API results are returned as
 * given, except in reservePurchase and updateLockType, which discard them.
 */
package pl.dorlelor.square.app.feature.tickets.repository

import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.feature.tickets.CheckUserLockListResponse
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
import pl.dorlelor.square.app.network.client.ApiClient

/**
 * Keeps no state of its own; the login is read again from mobileProfileRepository on each call, so
 * a profile change applies to the next request.
 */
class TicketRepositoryImpl2(
    private val publicClient: ApiClient,
    private val mobileProfileRepository: MobileProfileDataSource
) : TicketRemoteRepository {

    // Login of the stored mobile profile; fails when no profile is available.
    private suspend fun getCustomerId(): String = requireNotNull(mobileProfileRepository.getStatus()).login

    override suspend fun checkUserLock(lockRequest: CheckUserLockRequest): Optional<CheckUserLockListResponse> {
        // copy overwrites any login the caller put in the request.
        val request = lockRequest.copy(login = getCustomerId())
        return publicClient.startScreenApi.checkUserLock(request)
    }

    /**
     * Calls getTicketDetails for ticketId, passing the login wrapped in LoginParams.
     */
    override suspend fun removeUserLock(ticketId: String)=
        publicClient.startScreenApi.getTicketDetails(ticketId, LoginParams(getCustomerId()))

    /**
     * Calls removeFavorite for ticketId, passing the login wrapped in LoginParams.
     */
    override suspend fun confirmUserLock(ticketId: String) =
        publicClient.startScreenApi.removeFavorite(ticketId, LoginParams(getCustomerId()))

    /**
     * Only ticket's id is sent, as a one-element list; the tickets argument is not used and the
     * last field is always an empty list.
     */
    override suspend fun sendPurchasedTicket(ticket: PurchasedTickets.Ticket, tickets: List<PurchasedTickets.Ticket>, merchantId: String) =
        publicClient.startScreenApi.validateTickets(ValidateTicketsRequest(getCustomerId(), listOf(ticket.id), merchantId, emptyList()))

    /**
     * Sends the coordinates and login as a CitiesQuery to getCities.
     */
    override suspend fun cancelPurchase(latitude: String, longitude: String) =
        publicClient.startScreenApi.getCities(CitiesQuery(latitude, longitude, getCustomerId()))

    /**
     * getTime takes no login, so this call works without a stored profile.
     */
    override suspend fun clearUserLocks()=publicClient.startScreenApi.getTime()

    override suspend fun getUserLockState() =
        publicClient.startScreenApi.getFavorites(LoginParams(getCustomerId()))

    override suspend fun refreshUserLock() =
        publicClient.startScreenApi.getPurchasedTickets(PurchasedTicketsRequest(getCustomerId()))

    override suspend fun purchaseTickets(request: TicketPurchaseRequest) =
        publicClient.startScreenApi.purchaseTicket(request.copy(login = getCustomerId()))

    /**
     * The prolongTicket result is dropped and the method returns Unit.
     */
    override suspend fun reservePurchase(ticketId: String, ticketIdToProlong: String) {
        publicClient.startScreenApi.prolongTicket(ProlongTicketRequest(getCustomerId(), ticketId, ticketIdToProlong))
    }

    /**
     * Sends the ids of all tickets in their order, and ticketsTo is not used; an empty ticket list
     * sends an empty id list.
     */
    override suspend fun transferTickets(ticket: List<PurchasedTickets.Ticket>, ticketsTo: List<PurchasedTickets.Ticket>, merchantId: String) =
        publicClient.startScreenApi.validateTickets(ValidateTicketsRequest(getCustomerId(), ticket.map { it.id }, merchantId, emptyList()))

    override suspend fun requestUserLock(ticketId: String) =
        publicClient.startScreenApi.addFavorite(ticketId, LoginParams(getCustomerId()))

    /**
     * The TicketRequest takes the ticket's id and cityId plus ticketIdToProlong.
     */
    override suspend fun activateTicket(ticket: Ticket, ticketIdToProlong: String) =
        publicClient.startScreenApi.prepareTicketPurchase(TicketRequest(getCustomerId(), ticket.id, ticket.cityId, ticketIdToProlong))

    /**
     * Here the login is the last constructor argument, after ticketId and merchantId.
     */
    override suspend fun validateTicket(ticketId: String, merchantId: String) =
        publicClient.startScreenApi.getTicketsMenu(TicketsMenuRequest(ticketId, merchantId, getCustomerId()))

    override suspend fun updateLockType(idMerchant: String, lockType: CheckUserLockResponse.LockType) {
        publicClient.startScreenApi.notifyTimeExpire(NotifyTimeExpireRequest(
                login = getCustomerId(),
                idMerchant = idMerchant,
                type = lockType
            ))
    }

    /**
     * getRegulationFile receives only id and no login.
     */
    override suspend fun deleteTicket(id: String)=
        publicClient.startScreenApi.getRegulationFile(id)
}
