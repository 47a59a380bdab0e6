/*
 * Builds ChooseInactivePresenter from an expired ticket and three candidates, then checks what it
 * lists and what choosing one leads to. The presentation factory records every validation screen
 * it is asked for, together with the ticket and proceed variant. Of candidates 2 (m1), 3 (m2) and
 * 4 (m1), only the two sharing the expired ticket's merchant m1 are listed. Tapping the second
 * listed one, ticket 4, must request validation of the expired ticket with ticket 4 as the next.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract

/** Choosing another inactive ticket (as AppPresentationFactory builds it): only the merchant's inactive tickets are offered, and validating one validates the expired ticket with it as the next. */
class ChooseInactivePresenterTest {
    /**
     * All tickets share city, price and flags; only the id and merchant vary, and the names are
     * built from the id.
     */
    private fun ticket(id: String, merchantId: String) = PurchasedTickets.Ticket(id = id, cityId = "c1", ticketId = "t-$id", name = "Bilet $id",
        ticketName = "Bilet $id", description = "", merchant = "MPK $merchantId", merchantId = merchantId, price = Money.ofStrings("4.60", "PLN"),
        source = "app", isTicketToActivate = true, countdownTime = false, validateParameters = null, properties = emptyList(),
        additionalFunctionalities = TicketAdditionalFunctionalities())
    /**
     * The expired ticket belongs to merchant m1, which decides which candidates are kept.
     */
    private val expired = ticket("1", "m1")

    private val validations = mutableListOf<Pair<PurchasedTickets.Ticket, TicketsValidationContract.ProceedVariant>>()
    // the validation screen the choice leads to
    private val screens = object : TicketsPresentationFactory by stub() {
        // Records the ticket and variant of each request and returns a stub screen.
        override fun createTicketsValidationPresentation(ticket: PurchasedTickets.Ticket, proceedVariant: TicketsValidationContract.ProceedVariant) =
            stub<TicketsValidationContract>().also { validations += ticket to proceedVariant }
    }

    @Test
    fun theMerchantsInactiveTicketsAreOfferedAndOneValidatesTheExpiredTicket() {
        val presenter = ChooseInactivePresenter(screens, ChooseInactiveEntryModel(expired, null, listOf(ticket("2", "m1"), ticket("3", "m2"), ticket("4", "m1"))))
        val items = presenter.methods.ticketListModel.items.map { it as TicketsListModel.TicketItemModel }
        assertEquals(listOf("Bilet 2", "Bilet 4"), items.map { it.ticketName.text })

        // items[1] is ticket 4, and its action button's action is handed back to the presenter.
        val state = presenter.create(items[1].actionButton!!.action)
        assertEquals(true, state is ChooseInactiveState.ShowValidation)
        // Exactly one validation screen must have been requested.
        val (validated, next) = validations.single()
        assertSame(expired, validated)
        // The variant must be NextTicketVariant and carry the chosen ticket's id.
        assertEquals("4", (next as TicketsValidationContract.ProceedVariant.NextTicketVariant).nextTicketId)
    }
}
