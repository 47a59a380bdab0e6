/*
 * Declares suspending calls for sync time, ticket sync, marking a ticket seen and toggling
 * notifications, each taking a final Continuation.
 */
package pl.dorlelor.square.app.feature.tickets.repository;

import kotlin.coroutines.Continuation;

public interface TicketSettingsRepository {

    Object getLastSyncTime(Continuation continuation);

    Object markTicketSeen(String ticketId, Continuation continuation);

    Object syncTickets(Continuation continuation);

    Object setNotificationsEnabled(boolean isEnabled, Continuation continuation);
}
