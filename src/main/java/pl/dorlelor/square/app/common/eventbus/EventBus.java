/*
 * Events go in through publish or its alias post and come out as a Kotlin coroutines Flow from
 * getEvents.
 */
package pl.dorlelor.square.app.common.eventbus;

public interface EventBus {
    void publish(EventBusEvent event);

    /**
     * The same as publish.
     */
    default void post(EventBusEvent event) {
        publish(event);
    }

    kotlinx.coroutines.flow.Flow<EventBusEvent> getEvents();
}
