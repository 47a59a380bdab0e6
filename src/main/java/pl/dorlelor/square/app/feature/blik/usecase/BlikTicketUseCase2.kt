/*
 * Fetches a BLIK ticket and wraps it in BlikTicketData stamped with DateProvider.today, so later
 * code knows when the validity and remaining times were reported.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.date.DateProvider

class BlikTicketUseCase2(
    private val blikRepository: BlikTicketApi,
    private val dateTimeRepository: DateProvider
) : ParamSuspendUseCase<BlikGetTicketRequest, BlikTicketData> {

    override suspend fun execute(param: BlikGetTicketRequest): BlikTicketData {
        // The timestamp is read only after getTicket returns, so it marks when the response
        // arrived rather than when the request was sent.
        val response = blikRepository.getTicket(param)
        return BlikTicketData(
            response = response,
            responseTime = dateTimeRepository.today
        )
    }
}
