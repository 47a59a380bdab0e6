/*
 * Lists the two banking modes, mobile payment and default.
 */
package pl.dorlelor.square.app.feature.banking.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BankingMode {
    MOBILE_PAYMENT,
    DEFAULT;

    /**
     * Backs the Kotlin entries list, built once from values() in declaration order.
     */
    private static final EnumEntries<BankingMode> entries = EnumEntriesKt.enumEntries(values());
}
