/*
 * Five BLIK limit categories, the last being UNKNOWN.
 */
package pl.dorlelor.square.app.feature.blik.domain.limits;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LimitType {

    CASH,
    NONCASH,
    INTERNET,
    CHEQUE,
    UNKNOWN,
    ;

    /**
     * Kotlin EnumEntries over values(), created once when the class is initialized.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
