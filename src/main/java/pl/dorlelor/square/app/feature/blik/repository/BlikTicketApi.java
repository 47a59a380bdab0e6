/*
 * Suspending ticket calls: accept, cancel, check, fetch and status. The nested helper fills in the
 * default status request for getTicketStatus before delegating to it.
 */
package pl.dorlelor.square.app.feature.blik.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.blik.domain.status.BlikStatusRequest;
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketRequest;
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest;
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikAcceptTicketRequest;
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikCancelTicketRequest;

public interface BlikTicketApi {

    abstract class BlikTicketApiDefaults {

        // Bit 0 of the mask means the status request was omitted and gets its default value.
        public static Object getTicketStatusWithDefaults(BlikTicketApi blikTicketApi, BlikStatusRequest statusRequest, Continuation continuation, int param, Object aboba) {
            // A non-null final argument marks a super call with defaults, which this helper
            // refuses instead of picking a target.
            if (aboba != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: status");
            }

            // When bit 0 is set, the passed statusRequest is discarded even if it is non-null.
            // With mask 1 a new request is built; with mask 0 the given one is forwarded as is,
            // null included.
            if((param & 1) != 0) statusRequest = new BlikStatusRequest(null, 1, null);

            return blikTicketApi.getTicketStatus(statusRequest, continuation);
        }
    }

    Object acceptTicket(BlikAcceptTicketRequest blikAcceptTicketRequest, Continuation continuation);

    Object cancelTicket(BlikCancelTicketRequest blikCancelTicketRequest, Continuation continuation);

    Object checkTicket(BlikCheckTicketRequest blikCheckTicketRequest, Continuation continuation);

    Object getTicket(BlikGetTicketRequest blikGetTicketRequest, Continuation continuation);

    Object getTicketStatus(BlikStatusRequest blikStatusRequest, Continuation continuation);
}
