/*
 * Singleton exposing two compile-time constant flags, debug logging and strict mode, both false;
 * the getters return them unchanged.
 */
package pl.dorlelor.square.lib.network;

public final class NetworkFlags {
    private static final boolean debugLogging = false;
    private static final boolean strictMode = false;
    public static final NetworkFlags instance = new NetworkFlags();

    private NetworkFlags() {
    }

    public final boolean getDebugLogging() {
        return debugLogging;
    }

    public final boolean getStrictMode() {
        return strictMode;
    }

}
