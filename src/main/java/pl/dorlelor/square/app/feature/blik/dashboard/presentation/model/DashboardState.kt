/*
 * Four dashboard cases: a ticket result, a countdown, a thrown failure and an error response.
 * Because the class is sealed, a when over the cases can be exhaustive.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.model

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketResponseState

/** States of the BLIK dashboard. */
sealed class DashboardState {
    class TicketState(val data: BlikGetTicketResponseState) : DashboardState()

    class CountdownState(private val seconds: Duration) : DashboardState()

    class Failure(val error: Throwable) : DashboardState()

    /**
     * The error code defaults to null when none is supplied.
     */
    class ErrorResponseState(val errorResponse: ErrorResponse.ErrorCode? = null) : DashboardState()
}
