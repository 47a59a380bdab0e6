/*
 * Accepts a deeplink string to act on; implementers decide what handling means.
 */
package pl.dorlelor.square.app.feature.deeplink;

public interface DeeplinkHandler {
    void handle(String deeplink);
}
