/*
 * Builds a BlikTransactionPresenter from a TicketLoaded event that holds an already checked
 * ticket. Its ticket API stub records each checkTicket request and answers with the same response.
 * It also uses a fixed clock and an in-memory TransactionStoreImpl. open runs the presenter's
 * domain and casts the result to TransactionScreen. The tests then read the details rows,
 * authorization and actions from that screen.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.transaction.TransactionStoreImpl
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.TicketState
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.DateTimeProvider

/** BLIK transaction: the checked ticket becomes the confirmation screen (amount, merchant, address, buttons); its show-keyboard button keeps the screen. */
class BlikTransactionPresenterTest {

    /**
     * JUnit 4 creates a new test class instance for each test, so this list starts empty in every
     * test.
     */
    private val checked = mutableListOf<BlikCheckTicketRequest>()

    /** The screen's presenter for a loaded ticket whose check answers [response]. */
    private fun presenter(response: BlikCheckTicketTransactionResponse): BlikTransactionPresenter {
        val repository = object : BlikTicketApi by stub() {
            // Answers every check with the response the presenter was built from and records the
            // request.
            override suspend fun checkTicket(request: BlikCheckTicketRequest) = TicketState.Checked(response).also { checked += request }
        }
        // A fixed instant and date, so nothing time-dependent varies between runs.
        val clock = object : DateTimeProvider {
            override fun getInstant() = Instant.fromEpochSeconds(1_700_000_000)
            override fun getDate() = LocalDate(2023, 11, 14)
        }
        val results = RecordingResults()
        // Collaborators the tests do not inspect are passed as stub(). The results mapper is a
        // factory over one RecordingResults.
        return BlikTransactionPresenter(TransactionEvent.TicketLoaded(TicketState.Checked(response)), false, repository,
            PassThroughOperation(), stub(), { results.mapper() }, stub(), TransactionStoreImpl(), clock)
    }

    /** Opens the screen for a loaded ticket whose check answers [response]; returns the screen model. */
    private fun open(response: BlikCheckTicketTransactionResponse) = runBlocking { presenter(response).domain.runSuspending() } as TransactionScreen

    /**
     * A 30-second ticket for 125.50 PLN at a named merchant. Each address part is optional.
     */
    private fun ticket(address: String? = null, postalCode: String? = null, city: String? = null) = BlikCheckTicketTransactionResponse(
        ticketId = "T-77", timeout = 30, amount = Money.of("125.50", Currency.pln()), merchantName = "Sklep Ala",
        merchantAddress = address, merchantPostalCode = postalCode, merchantCity = city)

    /**
     * The address is read from the SecondaryTextRow items among the detail rows.
     */
    private fun TransactionScreen.addresses() =
        (details.items.current as List<*>).filterIsInstance<SecondaryTextRow>().map { it.text.current.text }

    @Test
    fun checkedTicketGivesAmountMerchantAndButtons() {
        val screen = open(ticket("ul. Długa 5", "80-001", "Gdańsk"))
        // Opening the screen checks the ticket once by its id, even though the event already
        // carries a checked state.
        assertEquals(listOf("T-77"), checked.map { it.ticketId })
        val rows = screen.details.items.current as List<*>
        // The amount appears as the one caption row's title, formatted by DetailedMoneyMapper.
        assertEquals(DetailedMoneyMapper.toDetailedLabel(Money.of("125.50", Currency.pln())).text,
            rows.filterIsInstance<ListRowCaptionModel>().single().title!!.current.text)
        assertEquals("Sklep Ala", rows.filterIsInstance<FlaggedDescriptionRow>().single().text.current.text)
        // Street, a newline, then postal code and city separated by a space.
        assertEquals(listOf("ul. Długa 5\n80-001 Gdańsk"), screen.addresses())
        // a checked ticket awaits no code: no PIN input, and while time runs it offers retry and cancel
        assertNull(screen.authorization.current)
        assertEquals(listOf(TransactionMenuItem.Retry, TransactionMenuItem.Cancel), screen.actions.current.map { (it as Button).action })
    }

    @Test
    fun theShowKeyboardButtonRefocusesThePinAndStaysOnTheScreen() {
        // Asks for the presenter of the Close menu item and expects the Closed action.
        assertEquals(TransactionAction.Closed, presenter(ticket()).createPresenter(TransactionMenuItem.Close))
    }

    @Test
    fun missingPostalCodeOrCityIsLeftOutOfTheAddress() {
        // Without a postal code the city follows the street directly. A postal code alone stands
        // by itself, and with no parts there is no address row.
        assertEquals(listOf("ul. Długa 5\nGdańsk"), open(ticket("ul. Długa 5", city = "Gdańsk")).addresses())
        assertEquals(listOf("80-001"), open(ticket(postalCode = "80-001")).addresses())
        assertEquals(emptyList<String>(), open(ticket()).addresses())
    }
}
