/*
 * Calls the BLIK service with the request's session id and then posts a transfer-canceled event on
 * the shared event bus. The event is posted only if the service call returns without throwing,
 * because an exception from it ends the method before the post.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService

class BlikCompletionUseCase(
    private val blikRepository: BlikApiService,
    private val eventRepository: EventBus
) : ParamSuspendUseCase<BlikCompletionRequest, Unit> {

    override suspend fun execute(param: BlikCompletionRequest) {
        blikRepository.getChequeDetails(param.sessionId)

        eventRepository.post(EventBusEvent.TransferEvent.TransferCanceled)
    }
}
