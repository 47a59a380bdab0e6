package pl.dorlelor.square.app.common.domain;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;

public final class EventBus {
    /**
     * Capacity one with DROP_OLDEST: emit never waits, and an unread event is replaced by the
     * next, e.g. A then B leaves only B.
     */
    private final Channel<Object> events = ChannelKt.Channel(1, BufferOverflow.DROP_OLDEST, null);

    public final void emit(Object obj) {
        events.t(obj);
    }

    public final Flow<Object> getEvents() {
        return kotlinx.coroutines.flow.i.V(events);
    }
}
