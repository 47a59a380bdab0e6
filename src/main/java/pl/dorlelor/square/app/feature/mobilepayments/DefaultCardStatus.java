/*
 * Three-value default-card status enum whose ENTRIES holds an EnumEntries list built once from
 * values().
 */
package pl.dorlelor.square.app.feature.mobilepayments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DefaultCardStatus {
    IS_DEFAULT,
    NOT_DEFAULT,
    NOT_SUPPORTED;

    private static final EnumEntries<DefaultCardStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
}
