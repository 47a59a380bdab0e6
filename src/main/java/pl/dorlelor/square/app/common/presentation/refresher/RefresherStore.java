/*
 * Owns one untyped HashMap that callers read and change directly through either accessor.
 */
package pl.dorlelor.square.app.common.presentation.refresher;

import java.util.HashMap;

public final class RefresherStore {
    private final HashMap entries = new HashMap<>();

    /**
     * Returns the live field itself, not a copy.
     */
    public static final HashMap entriesOf(RefresherStore store) {
        return store.entries;
    }

    public final HashMap getEntries() {
        return entries;
    }
}
