/*
 * A global notification handler that overrides only onAttached, with an empty body, so attaching
 * it does nothing.
 */
package pl.dorlelor.square.app.feature.globalnotification.service.handler;

import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler;

public final class EmptyGlobalNotificationHandler extends GlobalNotificationHandler {

    @Override
    public void onAttached() {
    }
}
