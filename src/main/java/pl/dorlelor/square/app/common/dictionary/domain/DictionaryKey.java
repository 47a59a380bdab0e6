/*
 * Dictionary keys, each carrying its own string key.
 */
package pl.dorlelor.square.app.common.dictionary.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DictionaryKey {
    BLIK_CHEQUES_EXPIRY("blik_checks_expiry");

    private final String key;
    private static final EnumEntries<DictionaryKey> entries = EnumEntriesKt.enumEntries(values());

    DictionaryKey(String key) {
        this.key = key;
    }

    /**
     * Returns the stored string, which differs from name(): BLIK_CHEQUES_EXPIRY yields
     * "blik_checks_expiry".
     */
    public final String getKey() {
        return this.key;
    }
}
