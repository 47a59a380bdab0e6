/*
 * Two field identifiers, buy and sell; $ENTRIES lists them via Kotlin enumEntries in declaration
 * order.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CurrencyExchangeField {
    BUY_FIELD, SELL_FIELD;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
