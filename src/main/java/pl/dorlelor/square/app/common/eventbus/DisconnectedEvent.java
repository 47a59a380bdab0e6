/*
 * One shared instance only; the private constructor passes null to the superclass.
 */
package pl.dorlelor.square.app.common.eventbus;

public final class DisconnectedEvent extends EventBusEvent {
    public static final DisconnectedEvent INSTANCE = new DisconnectedEvent();

    private DisconnectedEvent() {
        super(null);
    }
}
