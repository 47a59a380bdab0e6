/*
 * Two parts of a ticket, as a plain enum.
 */
package pl.dorlelor.square.ui.widget.ticket;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum TicketPart {
   Card,
   Top;

   private static final EnumEntries<TicketPart> ENTRIES = EnumEntriesKt.enumEntries(values());
}
