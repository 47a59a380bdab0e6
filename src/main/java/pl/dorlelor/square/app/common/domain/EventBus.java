/*
 * Single-slot event channel: emit never waits, and an unread event is replaced by the next one.
 */
package pl.dorlelor.square.app.common.domain;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class EventBus {
    /**
     * Capacity 1 with DROP_OLDEST: emitting A then B before anyone reads leaves only B.
     */
    private final Channel<Object> events = ChannelKt.Channel(1, BufferOverflow.DROP_OLDEST, null);

    public final void emit(Object event) {
        ChannelsKt.trySendBlocking(events, event);
    }

    /**
     * receiveAsFlow hands each event to one collector only, not to every collector.
     */
    public final Flow<Object> getEvents() {
        return FlowKt.receiveAsFlow(events);
    }
}
