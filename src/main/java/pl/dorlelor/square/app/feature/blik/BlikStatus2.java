/*
 * BLIK status constants ACTIVE, BLOCKED and JOIN, and $ENTRIES lists them as EnumEntries.
 */
package pl.dorlelor.square.app.feature.blik;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlikStatus2 {
	ACTIVE,
    BLOCKED,
    JOIN;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
