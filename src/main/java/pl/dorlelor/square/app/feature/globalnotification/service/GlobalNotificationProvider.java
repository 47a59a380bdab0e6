/*
 * Exposes the current global notification as a read-only state holder.
 */
package pl.dorlelor.square.app.feature.globalnotification.service;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;

public interface GlobalNotificationProvider {

    ReadOnlyStateHolder getNotification();
}
