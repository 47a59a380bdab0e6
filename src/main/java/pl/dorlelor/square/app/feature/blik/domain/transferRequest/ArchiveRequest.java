/*
 * Holds an archive flag and renders it as request parameters, giving the same map that
 * ArchiveQuery gives for the same flag.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest;

import java.util.Map;

import kotlin.collections.MapsKt;

import pl.dorlelor.square.app.common.domain.MiscUtilsKt;

public final class ArchiveRequest {

    private final boolean archive;

    public ArchiveRequest(boolean archive) {
        this.archive = archive;
    }

    /**
     * The value is the text "true" or "false", stored under the key is_archive.
     */
    public Map<String, String> toParams() {
        Map<String, String> bag = MapsKt.createMapBuilder();
        MiscUtilsKt.putIfNotNull(bag, "is_archive", String.valueOf(archive));
        return MapsKt.build(bag);
    }
}
