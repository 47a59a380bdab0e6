/*
 * Sealed ticket errors with two stateless singleton cases, unavailable and rejected, so a when
 * over them can be exhaustive.
 */
package pl.dorlelor.square.app.feature.tickets

sealed class TicketsException : Exception() {
    object TicketsUnavailable : TicketsException()
    object TicketsRejected : TicketsException()
}
