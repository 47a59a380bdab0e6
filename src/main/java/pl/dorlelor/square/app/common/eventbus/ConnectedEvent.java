/*
 * A single shared event object that hands null to its superclass constructor.
 */
package pl.dorlelor.square.app.common.eventbus;

public final class ConnectedEvent extends EventBusEvent {
    public static final ConnectedEvent INSTANCE = new ConnectedEvent();

    private ConnectedEvent() {
        super(null);
    }
}
