package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod

import kotlin.time.Duration
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities

/**
 * Each mode reads additionalFunctionalities once, at construction, from its own source: the
 * prepared purchase, the single ticket, or the first listed ticket.
 */
sealed class ValidationMode {
    abstract val additionalFunctionalities: TicketAdditionalFunctionalities?

    class PurchaseMode(
        val prepareTicketPurchase: PrepareTicketPurchase,
        val merchantId: String,
        val cityId: String,
        val count: Int,
        val ticket: Ticket?
    ) : ValidationMode() {
        override val additionalFunctionalities: TicketAdditionalFunctionalities? = prepareTicketPurchase.additionalFunctionalities

        /** The prepared purchase, under the name the validation method mapper reads it by. */
        val offer: PrepareTicketPurchase get() = prepareTicketPurchase
    }

    class TicketMode(
        val ticket: PurchasedTickets.Ticket,
        private val city: PurchasedTickets.City? = null
    ) : ValidationMode() {
        override val additionalFunctionalities: TicketAdditionalFunctionalities? = ticket.additionalFunctionalities
    }

    class TicketListMode(
        val tickets: List<PurchasedTickets.Ticket>,
        private val city: PurchasedTickets.City?,
    ) : ValidationMode() {
        /**
         * first() throws NoSuchElementException on an empty list, so this mode needs at least one
         * ticket. The first ticket's functionalities stand for the whole list.
         */
        override val additionalFunctionalities: TicketAdditionalFunctionalities? = tickets.first().additionalFunctionalities
    }

    companion object {
        /** The single-ticket mode under the names the ticket list passes. */
        fun TicketMode(ticket: PurchasedTickets.Ticket, selectedCity: PurchasedTickets.City?) =
            ValidationMode.TicketMode(ticket = ticket, city = selectedCity)

        /** The single-ticket mode under the name the authorization mapper opens the method screen with. */
        fun Ticket(ticket: PurchasedTickets.Ticket) = ValidationMode.TicketMode(ticket = ticket)
    }
}

/**
 * The QR validation window that the method screen's infotip shows, in the order the mapper hands it to
 * the text (formatted_qr_validate_lock_time, formatted_qr_validate_time): validFrom is the lock time
 * that follows the window, validTo the time given to validate.
 */
class TicketValidity(val validFrom: Duration?, val validTo: Duration?)

private val TicketAdditionalFunctionalities.validity: TicketValidity
    get() = TicketValidity(validFrom = qrValidateLockTime, validTo = qrValidateTime)

val PurchasedTickets.Ticket.validity: TicketValidity get() = additionalFunctionalities.validity

val PrepareTicketPurchase.validity: TicketValidity get() = additionalFunctionalities.validity

/** The validation mode under the name the authorization mapper gives the method screen's input. */
typealias SelectValidationMethodInput = ValidationMode
