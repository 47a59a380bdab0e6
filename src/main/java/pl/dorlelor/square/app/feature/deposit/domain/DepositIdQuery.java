/*
 * Turns an optional deposit id into a query parameter map under the key id.
 */
package pl.dorlelor.square.app.feature.deposit.domain;

import java.util.Map;

import kotlin.collections.MapsKt;

import pl.dorlelor.square.app.common.domain.MiscUtilsKt;

public final class DepositIdQuery {
    private final String depositId;

    public DepositIdQuery(String depositId) {
        this.depositId = depositId;
    }

    public Map toQueryMap() {
        Map map = MapsKt.createMapBuilder();
        MiscUtilsKt.putIfNotNull(map, "id", this.depositId);
        // Kotlin's map builder becomes read-only once built, so callers should not modify the
        // returned map.
        return MapsKt.build(map);
    }
}
