/*
 * Eight recurrence intervals ending with NONE; the private entries field wraps values() as an
 * EnumEntries list in declaration order.
 */
package pl.dorlelor.square.app.feature.account.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecurrenceInterval {
    WEEKLY,
    MONTHLY,
    EVERY_2_WEEKS,
    EVERY_2_MONTHS,
    EVERY_3_MONTHS,
    EVERY_HALF_YEAR,
    ANNUALY,
    NONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
