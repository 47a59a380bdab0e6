/*
 * Merges the event flows of three EventBus instances into one flow; events from all three
 * interleave in arrival order, and collecting it collects every source.
 */
package pl.dorlelor.square.app.common.eventbus

import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase

class CombinedEventsUseCase(
    private val eventRepository: EventBus,
    private val pushEventRepository: EventBus,
    private val devicePermissionsRepository: EventBus
): SupplierUseCase<kotlinx.coroutines.flow.Flow<EventBusEvent>> {
    override fun get(): kotlinx.coroutines.flow.Flow<EventBusEvent> {
        return kotlinx.coroutines.flow.merge(
            eventRepository.events, pushEventRepository.events, devicePermissionsRepository.events)
    }
}
