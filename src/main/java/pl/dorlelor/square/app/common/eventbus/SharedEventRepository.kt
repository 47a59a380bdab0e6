/*
 * An EventBus over one hot shared flow.
 */
package pl.dorlelor.square.app.common.eventbus

class SharedEventRepository : EventBus {
    /**
     * Without replay, late collectors miss past events; one DROP_OLDEST slot lets tryEmit always
     * succeed without suspending.
     */
    private val eventFlow = kotlinx.coroutines.flow.MutableSharedFlow<EventBusEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST 
    )
    
    override fun getEvents(): kotlinx.coroutines.flow.Flow<EventBusEvent> = eventFlow
    
    override fun publish(event: EventBusEvent) {
        eventFlow.tryEmit(event)
    }
}
