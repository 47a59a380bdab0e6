/*
 * Static helper that passes an id and display name straight to the Android
 * NotificationChannelGroup constructor.
 */
package pl.dorlelor.square.app.fcm;

import android.app.NotificationChannelGroup;

public abstract class NotificationChannelGroupFactory {

    public static NotificationChannelGroup createChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
