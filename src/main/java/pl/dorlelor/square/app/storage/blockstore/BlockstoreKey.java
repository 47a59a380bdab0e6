/*
 * Enumerates the blockstore keys, with CLOUD_ID as the only one, and caches their entries at class
 * load.
 */
package pl.dorlelor.square.app.storage.blockstore;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlockstoreKey {
    CLOUD_ID;

    private static final EnumEntries entries;

    static {
        BlockstoreKey[] keys = values();
        entries = EnumEntriesKt.enumEntries(keys);
    }
}
