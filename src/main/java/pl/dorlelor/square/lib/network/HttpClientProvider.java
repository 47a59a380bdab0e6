/*
 * Exposes an OkHttpClient to network code through getClient.
 */
package pl.dorlelor.square.lib.network;

import okhttp3.OkHttpClient;

public interface HttpClientProvider {
    OkHttpClient getClient();
}
