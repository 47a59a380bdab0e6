/*
 * Four states of a currency exchange; $ENTRIES keeps them in declaration order via Kotlin
 * enumEntries.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CurrencyExchangeStatus {
    WAITING, IN_PROGRESS, SUCCESS, FAILURE;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
