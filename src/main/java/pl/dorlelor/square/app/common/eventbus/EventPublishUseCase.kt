/*
 * Publishes events to one EventBus through the use-case interface.
 */
package pl.dorlelor.square.app.common.eventbus

import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase

class EventPublishUseCase(private val eventRepository: EventBus) : ParamSupplierUseCase<EventBusEvent, Unit> {
    /**
     * Forwards the event to the bus unchanged and returns Unit.
     */
    override fun get(input: EventBusEvent) {
        eventRepository.post(input)
    }

    /** [get] under the name the presenters call. */
    fun publish(event: EventBusEvent) = get(event)
}
