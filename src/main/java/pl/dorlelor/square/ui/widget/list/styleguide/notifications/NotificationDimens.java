/*
 * Holds one notification height in a singleton; the static initializer sets it once, from h.n(72),
 * when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.notifications;

import androidx.compose.ui.unit.h;

final class NotificationDimens {
    public static final NotificationDimens instance = new NotificationDimens();

    private static final float height;

    private NotificationDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(72);
    }
}
