/*
 * Two spread states, SPREADABLE and SPREAD, which the card API's setSpreadability accepts.
 */
package pl.dorlelor.square.app.feature.card.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SpreadStatus {

    SPREADABLE,
    SPREAD;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
