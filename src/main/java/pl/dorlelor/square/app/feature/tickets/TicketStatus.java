/*
 * Status values a ticket can have; entries lists them in declaration order.
 */
package pl.dorlelor.square.app.feature.tickets;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TicketStatus {
    ACTIVE, DEACTIVATED, INACTIVE;

    private static final EnumEntries<TicketStatus> entries = EnumEntriesKt.enumEntries(values());
}
