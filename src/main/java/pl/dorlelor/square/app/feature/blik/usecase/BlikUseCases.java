/*
 * Runs the given use case with a newly built BlikGetTicketRequest and returns whatever execute
 * returns through the passed continuation.
 */
package pl.dorlelor.square.app.feature.blik.usecase;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase;
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest;

public abstract class BlikUseCases {

    /**
     * Static, so callers never build the request themselves.
     */
    public static final Object getTicket(ParamSuspendUseCase useCase, Continuation $completion) {
        // The request keeps its default: no login.
        return useCase.execute(new BlikGetTicketRequest(), $completion);
    }
}
