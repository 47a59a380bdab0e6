/*
 * Checks how ticket validation and purchase outcomes become process result screens.
 * TicketValidationSuccessMapper picks one of three success screens by comparing the locally held
 * tickets with the tickets the validate response returns. TicketValidationErrorMapper turns a
 * ticket exception plus a server message into an error screen, and TicketPurchaseErrorMapper does
 * the same for a purchase message. Every result is inspected through its type, message, info texts
 * and the actions behind its destination buttons.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.TicketAction
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketsException
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsResponse
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.TicketPurchaseErrorMapper
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations

class TicketsValidationResultMapperTest {

    /**
     * Builds a ticket that differs only by id and validate parameters; ticketId is "t" plus the
     * id, so "a" gives "ta".
     */
    private fun ticket(id: String, parameters: Ticket.ValidateParameters?) = Ticket(
        id = id, cityId = "1", ticketId = "t$id", name = "Bilet", ticketName = "20 min", description = "",
        merchant = "m", merchantId = "m1", price = Money.ofStrings("4.40", "PLN"), source = "app",
        isTicketToActivate = true, countdownTime = false, validateParameters = parameters,
        properties = emptyList(), additionalFunctionalities = TicketAdditionalFunctionalities(),
    )

    /**
     * Casts each destination button to an entity destination, so a button of any other destination
     * kind fails the test with a cast error.
     */
    private fun ProcessResultModel.actions() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }
    /**
     * Assumes every info item is a text item and fails on any other kind.
     */
    private fun ProcessResultModel.infoTexts() = info.map { (it as ProcessResultTextItem).value.text }
    /**
     * A getter, so each use calls TicketsTranslations.validation() again instead of holding one
     * result.
     */
    private val texts get() = TicketsTranslations.validation()

    @Test
    fun returnedTicketsPickTheResultScreen() {
        val qr = ticket("a", Ticket.ValidateParameters.VALIDATE_QR)
        val input = ticket("b", Ticket.ValidateParameters.VALIDATE_INPUT)
        val local = listOf(qr, input)

        // Both local tickets come back, which gives the multi-validation title and only the Buy
        // action.
        val multiple = TicketValidationSuccessMapper.map(local, ValidateTicketsResponse(listOf(qr, input)))
        assertEquals(ProcessResultType.ProcessResultSuccess, multiple.result)
        assertEquals(texts.successMultiValidation.title.text, multiple.message.text)
        assertEquals(listOf(TicketAction.Buy), multiple.actions())

        // Only the QR ticket comes back, which gives the QR screen with its description as the
        // single info text.
        val single = TicketValidationSuccessMapper.map(local, ValidateTicketsResponse(listOf(qr)))
        assertEquals(texts.successQrValidation.title.text, single.message.text)
        assertEquals(listOf(texts.successQrValidation.description.text), single.infoTexts())
        // The first action validates the returned ticket; its id "a" ties it to the local QR
        // ticket.
        val validate = single.actions()[0] as TicketAction.ValidateTicketAction
        assertEquals("a", validate.ticket.id)
        // The ticket handed to the action carries the ACTIVE state.
        assertEquals(Ticket.TicketState.ACTIVE, validate.ticket.state)
        assertEquals(TicketAction.Buy, single.actions()[1])

        // a returned ticket not marked VALIDATE_QR locally, one missing locally, and no response: no-ticket screen
        for (response in listOf(ValidateTicketsResponse(listOf(input)), ValidateTicketsResponse(listOf(ticket("c", Ticket.ValidateParameters.VALIDATE_QR))), null)) {
            // Each of the three responses ends on the generic success title with Buy as the only
            // action.
            val none = TicketValidationSuccessMapper.map(local, response)
            assertEquals(texts.success.title.text, none.message.text)
            assertEquals(listOf(TicketAction.Buy), none.actions())
        }
    }

    @Test
    fun failuresAreErrorScreensLeadingToBuy() {
        // For TicketsUnavailable the passed "ignored" message is not shown; the title, description
        // and single button text all come from the QR scan timeout translations.
        val timeout = TicketValidationErrorMapper.map(TicketsException.TicketsUnavailable, "ignored".createPlainText())
        assertEquals(ProcessResultType.ProcessResultError, timeout.result)
        assertEquals(texts.scanQrTimeout.title.text, timeout.message.text)
        assertEquals(listOf(texts.scanQrTimeout.description.text), timeout.infoTexts())
        assertEquals(texts.scanQrTimeout.buttonText.text, timeout.destinationButtons.single().text.text)
        assertEquals(listOf(TicketAction.Buy), timeout.actions())

        // For TicketsRejected the passed message itself becomes the title, and no info items are
        // added.
        val rejected = TicketValidationErrorMapper.map(TicketsException.TicketsRejected, "Bilet nieważny".createPlainText())
        assertEquals("Bilet nieważny", rejected.message.text)
        assertTrue(rejected.info.isEmpty())
        // With neither an exception nor a message, the generic failure title is used.
        assertEquals(texts.failure.title.text, TicketValidationErrorMapper.map(null, null).message.text)

        // A null purchase message gives the purchase error title, while a given message such as
        // "Brak środków" replaces it.
        val purchase = TicketPurchaseErrorMapper.map(null)
        assertEquals(ProcessResultType.ProcessResultError, purchase.result)
        assertEquals(TicketsTranslations.purchase.error.title.text, purchase.message.text)
        assertEquals(listOf(TicketAction.Buy), purchase.actions())
        assertEquals("Brak środków", TicketPurchaseErrorMapper.map("Brak środków".createPlainText()).message.text)
    }
}
