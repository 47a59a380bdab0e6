/*
 * Passes through the push-details strings and parses each one into an EventBusEvent that goes to
 * pushEventEmit.
 */
package pl.dorlelor.square.app.push

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase

class PushDetailsStore(
    private val pushDetailsState: Flow<String>,
    private val pushEventEmit: ParamSupplierUseCase<EventBusEvent, Unit>,
    private val pushDetailsEventConverter: PushMessageParser
){
    fun pushDetailsFlow(): Flow<String> {
        // onEach runs only during collection, so each collector sends its own event for every
        // value it sees.
        return pushDetailsState.onEach {
            pushEventEmit.get(pushDetailsEventConverter.parseEvent(it))
        }
    }
}
