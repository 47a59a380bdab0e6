/*
 * Relays pay events: onPayEvent stores each event in an indexed state, and payEvents exposes that
 * state's flow to observers.
 */
package pl.dorlelor.square.app.feature.platform.pay

import pl.dorlelor.square.app.common.domain.createIndexedState
import pl.dorlelor.square.app.common.domain.value

class PayChannelHub : PayEventsProvider, PayListener {

    private val channel = createIndexedState<PayState?>()

    override val payEvents = channel.flow

    override fun onPayEvent(event: PayState) {
        channel.value = event
    }

}
