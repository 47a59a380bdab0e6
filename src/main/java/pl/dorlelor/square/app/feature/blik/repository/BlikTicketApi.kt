/*
 * Declares the suspending calls for BLIK tickets: fetching a ticket, checking it, accepting or
 * cancelling it, and reading the BLIK status. BlikApiService extends this interface, so its
 * implementations must provide these calls too.
 */
package pl.dorlelor.square.app.feature.blik.repository

import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.domain.status.BlikStatusRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.TicketState
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikAcceptTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikAcceptTicketResponse
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikCancelTicketRequest

/**
 * Suspending BLIK ticket calls.
 */
interface BlikTicketApi {
    /**
     * Only the accept call returns a response body.
     */
    suspend fun acceptTicket(request: BlikAcceptTicketRequest): BlikAcceptTicketResponse

    /**
     * Returns Unit, so the only outcome is completion or an exception.
     */
    suspend fun cancelTicket(request: BlikCancelTicketRequest)

    /**
     * The dashboard holds this TicketState under the BlikGetTicketResponseState alias.
     */
    suspend fun checkTicket(request: BlikCheckTicketRequest): TicketState

    suspend fun getTicket(request: BlikGetTicketRequest): BlikGetTicketResponse

    /**
     * The request may be left out; an empty status request is sent then.
     */
    suspend fun getTicketStatus(request: BlikStatusRequest = BlikStatusRequest()): BlikStatus
}
