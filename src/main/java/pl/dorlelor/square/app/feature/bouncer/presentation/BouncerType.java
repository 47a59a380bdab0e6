/*
 * Enumerates two bouncer kinds: deposit break and transfer.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BouncerType {

    DEPOSIT_BREAK,
    TRANSFER;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
