/*
 * Turns an archive flag into a parameter map with one entry.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest;

import java.util.Map;

import kotlin.collections.MapsKt;

import pl.dorlelor.square.app.common.domain.MiscUtilsKt;

public final class ArchiveQuery {

    private final boolean archive;

    public ArchiveQuery(boolean archive) {
        this.archive = archive;
    }

    /**
     * For example, new ArchiveQuery(false).toParams() yields {is_archive=false}; String.valueOf
     * never returns null, so the value handed to putIfNotNull is never null.
     */
    public Map<String, String> toParams() {
        Map<String, String> bag = MapsKt.createMapBuilder();
        MiscUtilsKt.putIfNotNull(bag, "is_archive", String.valueOf(archive));
        return MapsKt.build(bag);
    }
}
