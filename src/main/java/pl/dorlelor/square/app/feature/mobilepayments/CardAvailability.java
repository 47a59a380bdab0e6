/*
 * Three-value card availability enum whose ENTRIES field is a Kotlin EnumEntries list built once
 * from values().
 */
package pl.dorlelor.square.app.feature.mobilepayments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardAvailability {
    VIRTUAL_CARD_IN_PROCESS,
    AVAILABLE,
    NOT_AVAILABLE;

    private static final EnumEntries<CardAvailability> ENTRIES = EnumEntriesKt.enumEntries(values());
}
