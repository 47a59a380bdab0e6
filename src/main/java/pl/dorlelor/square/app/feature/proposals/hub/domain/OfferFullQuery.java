/*
 * Immutable query holding one flag that becomes request query parameters, with equality based on
 * that flag.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain;

import java.util.Map;

import kotlin.collections.MapsKt;

import pl.dorlelor.square.app.common.domain.MiscUtilsKt;

public final class OfferFullQuery {
    private final boolean sendEmailNotification;

    public OfferFullQuery(boolean sendEmailNotification) {
        this.sendEmailNotification = sendEmailNotification;
    }

    /**
     * Builds a one-entry map: the flag becomes the string "true" or "false" under
     * send_notification_to_email.
     */
    public Map toQueryMap() {
        Map map = MapsKt.createMapBuilder();
        // String.valueOf on a boolean never yields null, so the value passed here is never null.
        MiscUtilsKt.putIfNotNull(map, "send_notification_to_email", String.valueOf(this.sendEmailNotification));
        return MapsKt.build(map);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfferFullQuery)) {
            return false;
        }
        return this.sendEmailNotification == ((OfferFullQuery) obj).sendEmailNotification;
    }

    /**
     * Hash is 1 for true and 0 for false, which matches equals, since equals compares only the
     * flag.
     */
    public int hashCode() {
        return this.sendEmailNotification ? 1 : 0;
    }

    public String toString() {
        return "GetOfferFullQuery(sendEmailNotification=" + this.sendEmailNotification + ")";
    }
}
