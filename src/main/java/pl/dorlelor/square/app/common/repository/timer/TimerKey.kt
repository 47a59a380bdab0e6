/*
 * Prefixes an id with its timer kind, so keys of different kinds always differ.
 */
package pl.dorlelor.square.app.common.repository.timer

sealed class TimerKey(val key: String) {
    class TicketExpire(ticketId: String) : TimerKey("TicketExpire_$ticketId")
    class TicketPurchase(sessionId: String) : TimerKey("TicketPurchase_$sessionId")
}
