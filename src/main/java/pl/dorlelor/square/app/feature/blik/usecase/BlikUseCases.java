package pl.dorlelor.square.app.feature.blik.usecase;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase;
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest;

public abstract class BlikUseCases {

    public static final Object getTicket(ParamSuspendUseCase useCase, Continuation $completion) {
        // Mask 1 leaves the first constructor parameter at its default, so the leading null is
        // never used.
        return useCase.execute(new BlikGetTicketRequest(null, 1, null), $completion);
    }
}
