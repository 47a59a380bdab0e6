/*
 * Pairs a ticket response with its receipt time; validityPeriod and remainingTime default to the
 * response's own values.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import kotlinx.datetime.Instant
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketResponse

data class BlikTicketData(
    val response: BlikGetTicketResponse,
    val responseTime: Instant,
    val validityPeriod: Int = response.validityPeriod,
    val remainingTime: Int = response.remainingTime
)
