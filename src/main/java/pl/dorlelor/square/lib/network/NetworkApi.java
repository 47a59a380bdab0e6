/*
 * Callback-based network interface. request delivers a Response, and requestWithKey also takes a
 * key storage type and path and delivers a DownloadFileResponse; both return a Cancellable.
 * Companion is the NetworkFlagsHolder singleton, which copies its flags from NetworkFlags when the
 * holder class initializes.
 */
package pl.dorlelor.square.lib.network;

import pl.dorlelor.square.lib.Callback2;
import pl.dorlelor.square.lib.Cancellable;
import pl.dorlelor.square.lib.StorageType;

public interface NetworkApi {
    public static final NetworkFlagsHolder Companion = NetworkFlagsHolder.instance;
    Cancellable request(Request request, Callback2<Response> callback);
    Cancellable requestWithKey(Request request, StorageType keyStorageType, String keyStoragePath, Callback2<DownloadFileResponse> callback);

    public final class NetworkFlagsHolder {
        private static boolean debugLogging;
        private static boolean strictMode;
        static final NetworkFlagsHolder instance;

        static {
            // The flags are private and assigned only here, so they keep the values NetworkFlags
            // gave. Those are constant false, so both getters return false.
            NetworkApi.NetworkFlagsHolder networkFlagsHolder = new NetworkApi.NetworkFlagsHolder();
            instance = networkFlagsHolder;
            debugLogging = NetworkFlags.instance.getDebugLogging();
            strictMode = NetworkFlags.instance.getStrictMode();
        }
        public final boolean getDebugLogging() {
            return debugLogging;
        }
        public final boolean getStrictMode() {
            return strictMode;
        }

        private NetworkFlagsHolder() {
        }
    }

}
