/*
 * NetworkException subclass that passes null for both superclass arguments and carries only a
 * connected flag fixed at construction.
 */
package pl.dorlelor.square.lib.network;

public final class ConnectivityState extends NetworkException {
    private final boolean connected;
    public ConnectivityState(boolean connected) {
        super(null, null);
        this.connected = connected;
    }
    public final boolean getConnected() {
        return connected;
    }
}
