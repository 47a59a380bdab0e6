/*
 * Lists the three ways a deposit termination can proceed, with entries exposing them as ordered
 * Kotlin EnumEntries.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TerminationType {
    CREATE_NEW,
    TRANSFER_TO_SAVING_ACCOUNT,
    TRANSFER_AMOUNT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
