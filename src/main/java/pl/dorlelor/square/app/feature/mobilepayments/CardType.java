/*
 * Two-value card type enum whose ENTRIES holds an EnumEntries list built once from values().
 */
package pl.dorlelor.square.app.feature.mobilepayments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardType {
    CREDIT_CARD,
    DEBIT_CARD;

    private static final EnumEntries<CardType> ENTRIES = EnumEntriesKt.enumEntries(values());
}
