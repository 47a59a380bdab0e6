/*
 * Lists the four editable deposit settings; entries wraps values() as Kotlin EnumEntries for
 * ordered iteration.
 */
package pl.dorlelor.square.app.feature.deposit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DepositOption {
    PAY_INTEREST_ACCOUNT,
    MONEY_BACK_ACCOUNT,
    RENEWAL_OPTION,
    INTEREST_PAYMENT_FREQUENCY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
