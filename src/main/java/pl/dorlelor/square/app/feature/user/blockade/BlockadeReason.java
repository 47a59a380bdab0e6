/*
 * Lists nine blockade reason constants in a fixed declaration order.
 */
package pl.dorlelor.square.app.feature.user.blockade;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlockadeReason {
    ACCOUNT_LOCKED,
    USER_ACCOUNT_LOCKED_NOBLE,
    USER_ACCOUNT_LOCKED_PRIVATE,
    USER_ACCOUNT_LOCKED_COMPANY,
    ANTI_MONEY_LAUNDERING_LEVEL_3,
    MOBILE_BANKING_CHANNEL_LOCKED,
    MOBILE_BANKING_CHANNEL_TURNED_OFF,
    FRAUD_BLOCKDADE,
    FRAUD_BLIK;

    /**
     * Built once from values(), so it holds every constant in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
