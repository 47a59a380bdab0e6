/*
 * Reasons the start screen can be blocked; entries lists the constants in declaration order.
 */
package pl.dorlelor.square.app.feature.start.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StartBlockReason {
    AVAILABLE_FUNDS_DISABLED, NO_LOGIN;

    private static final EnumEntries<StartBlockReason> entries = EnumEntriesKt.enumEntries(values());
}
