/*
 * Lists the two push modes, SILENT and NORMAL, and caches their entries once at class load.
 */
package pl.dorlelor.square.app.push;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PushMode {
    SILENT,
    NORMAL;

    private static final EnumEntries entries;

    static {
        PushMode[] modes = values();
        entries = EnumEntriesKt.enumEntries(modes);
    }
}
