package pl.dorlelor.square.app.feature.tickets.presentation.details

import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.Ticket.TicketState
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.KeyValue
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketProperty
import pl.dorlelor.square.app.feature.tickets.presentation.TicketAction
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/** Ticket details: an active ticket shows its QR code and its properties as rows; the bottom button validates or extends it as the ticket allows, and none shows offline. */
class TicketDetailsMapperTest {
    private val bought = Instant.parse("2027-03-15T10:00:00Z")
    private fun ticket(state: TicketState, validate: PurchasedTickets.Ticket.ValidateParameters? = null, counter: Int? = null,
                       extendable: Boolean = false, properties: List<TicketProperty> = emptyList()) = PurchasedTickets.Ticket(
        id = "1", cityId = "c1", ticketId = "t-1", name = "Bilet 20 min", ticketName = "Bilet 20 min", description = "", merchant = "MPK",
        merchantId = "m1", price = Money.ofStrings("4.60", "PLN"), usageCounter = counter, validFrom = bought, source = "app",
        qrcodeType = PurchasedTickets.Ticket.QrCodeType.STRING, qrcode = "QR-123", isTicketToActivate = true, countdownTime = false,
        validateParameters = validate, properties = properties,
        additionalFunctionalities = TicketAdditionalFunctionalities(if (extendable) listOf(KeyValue("EXTEND_TICKET", value = "1")) else emptyList()),
        state = state)

    // as the details screen is opened (its mapper run by the view model), the rest unreached
    private fun details(ticket: PurchasedTickets.Ticket, offline: Boolean = false, serverTime: Instant? = null) =
        TicketDetailsViewModel(TicketsDetailsEntryModel(ticket, offline, serverTime = serverTime), stub(), stub(), stub(), stub()).ticket

    @Test
    fun anActiveTicketShowsItsCodeAndPropertiesAndIsValidated() {
        val ticket = ticket(TicketState.ACTIVE, PurchasedTickets.Ticket.ValidateParameters.VALIDATE_INPUT, counter = 1, extendable = true,
            properties = listOf(TicketProperty("Strefa", TicketProperty.Type.TXT, "I"), TicketProperty("Logo", TicketProperty.Type.IMG, "x.png"),
                TicketProperty("Cena", TicketProperty.Type.AMOUNT, "4.60")))
        val model = details(ticket, serverTime = bought)
        assertEquals("QR-123", (model.qrCode as TicketQrCode.ValueQrCode).value)
        // the merchant's logo row, then one row a shown property (the image is not one)
        val rows = model.descriptionItems.drop(1).map { it as MultiTitleRow }
        assertEquals(listOf("Strefa", "Cena"), rows.map { it.caption!!.text })
        assertEquals("I", rows[0].title.text)
        assertEquals(true, rows[1].title.text.startsWith("4,60"))
        // validation comes before extension
        assertEquals(TicketAction.ValidateTicket(ticket), model.activationButton!!.action)
    }

    @Test
    fun theButtonFollowsWhatTheTicketAllows() {
        // used up but extendable and valid at the server's time: extended
        val extendable = ticket(TicketState.ACTIVE, PurchasedTickets.Ticket.ValidateParameters.VALIDATE_INPUT, counter = 0, extendable = true)
        assertEquals(TicketAction.ExtendTicket(extendable), details(extendable, serverTime = bought).activationButton!!.action)
        assertNull(details(extendable, serverTime = Instant.parse("2027-03-15T09:00:00Z")).activationButton)
        // an inactive ticket has no code yet and is validated; offline, nothing is offered and the notice shows
        val inactive = ticket(TicketState.INACTIVE)
        assertNull(details(inactive).qrCode)
        assertEquals(TicketAction.ValidateTicket(inactive), details(inactive).activationButton!!.action)
        val offline = details(inactive, offline = true)
        assertNull(offline.activationButton)
        assertEquals(true, offline.offlineInfotipModel != null)
        assertNull(details(ticket(TicketState.ARCHIVED)).activationButton)
    }
}
