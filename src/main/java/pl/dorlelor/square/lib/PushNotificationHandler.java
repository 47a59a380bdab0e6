/*
 * Sets an int badge count and receives PushNotificationData; no range is enforced here.
 */
package pl.dorlelor.square.lib;

public interface PushNotificationHandler {
    void setBadgeCount(int count);
    public void onPushNotification(pl.dorlelor.square.app.feature.pushnotification.PushNotificationData data);
}
