package pl.dorlelor.square.app.feature.platform.pay

import kotlinx.coroutines.flow.asStateFlow
import pl.dorlelor.square.app.common.domain.createIndexedState
import pl.dorlelor.square.app.common.domain.current

class PayChannelHub : PayEventsProvider, PayListener {

    /**
     * Starts at null; each onPayEvent replaces the held event rather than queueing it.
     */
    private val channel = createIndexedState<PayState?>()

    override val payEvents = channel.flow().asStateFlow()

    override fun onPayEvent(event: PayState) {
        channel.current = event
    }

}
