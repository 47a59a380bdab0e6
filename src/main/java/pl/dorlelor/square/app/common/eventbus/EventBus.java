package pl.dorlelor.square.app.common.eventbus;

public interface EventBus {
    /**
     * Accepts any EventBusEvent, including the ConnectedEvent and DisconnectedEvent singletons.
     */
    void publish(EventBusEvent event);
    kotlinx.coroutines.flow.g getEvents();
}
