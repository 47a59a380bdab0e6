/*
 * Names two single-picker match modes, containing or starting with, and caches Kotlin's entries
 * list built from values().
 */
package pl.dorlelor.square.app.feature.picker.single.presentation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SinglePickerMatchMode {
    CONTAINING,
    STARTING_WITH;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
