/*
 * Singleton that produces query parameters restricting notifications to the push type. getParams
 * builds a new map on each call. Because the value is a non-null literal, putIfNotNull always adds
 * the type entry set to PUSH.
 */
package pl.dorlelor.square.app.feature.notifications.domain;

import java.util.Map;

import kotlin.collections.MapsKt;

import pl.dorlelor.square.app.common.domain.MiscUtilsKt;

public final class PushNotificationFilter {

    public static final PushNotificationFilter instance = new PushNotificationFilter();

    public Map getParams() {
        Map map = MapsKt.createMapBuilder();
        MiscUtilsKt.putIfNotNull(map, "type", "PUSH");
        return MapsKt.build(map);
    }

    private PushNotificationFilter() {
    }
}
