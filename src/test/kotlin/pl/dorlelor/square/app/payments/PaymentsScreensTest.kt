package pl.dorlelor.square.app.payments

import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.startDomesticTransfer
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.shownByScroll
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * Payments from the tab bar's "Płatności", against the stand-in: the transfer hub, a domestic transfer, then from its
 * result the next transfer, an own one (refused first for an amount above the balance), and from that result the
 * dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class PaymentsScreensTest {

    /** One activation and login for the payment jobs, each of which starts from the payments tab. */
    @Test
    fun paymentJobsFromThePaymentsTab() {
        activateAndLogIn()
        aDomesticTransferIsRefusedWithoutAnAmountThenSummarisedConfirmedAndBooked()
        theNextTransferIsAnOwnTransferBetweenTheCustomersAccountsThenTheDashboard()
    }

    private fun aDomesticTransferIsRefusedWithoutAnAmountThenSummarisedConfirmedAndBooked() {
        val source = server.state.account("acc-1")!!
        val before = source.balance
        startDomesticTransfer()
        click("Dalej")
        waitForText(EMPTY_AMOUNT)
        assertTrue(texts().none { it == "Podsumowanie" })
        type(4, "12,34")
        run(2)
        click("Dalej")
        waitForText("Opłata za przelew")
        // Amounts are drawn with a non-breaking space before the currency.
        val summary = texts().map { it.replace('\u00a0', ' ') }
        listOf("Jan Nowak", "Za obiad", "12,34 PLN", "62 1020 1026 0000 0422 7020 9999").forEach { assertTrue("$it: $summary", it in summary) }
        // The summary opens over the form, whose own "Dalej" stays below it.
        click("Dalej", texts().count { it == "Dalej" } - 1)
        waitForText("Podaj PIN")
        run(1)
        // A wrong PIN keeps the PIN screen with its prompt, the next wrong one warns of the last try.
        typeWrongPin("Błędny kod PIN! Spróbuj ponownie.")
        typeWrongPin("Pozostała Ci ostatnia próba.")
        type(0, PIN)
        waitForText("Przelew przekazany")
        assertTrue(texts().any { it.replace('\u00a0', ' ').contains("12,34 PLN") })
        // On a short screen the result's title and text scroll above its three buttons.
        listOf("Przelew przekazany", "Zrealizujemy Twój przelew", "Przejdź do pulpitu").forEach { assertTrue(it, shownByScroll(it)) }
        assertEquals(before - BigDecimal("12.34"), source.balance)
        val booked = server.state.history.last()
        assertEquals("Za obiad", booked.str("title"))
    }

    private fun theNextTransferIsAnOwnTransferBetweenTheCustomersAccountsThenTheDashboard() {
        click("Kolejny przelew")
        waitFor { texts().contains("Numer rachunku") && texts().none { it.startsWith("Przelew przekazany") } }
        waitFor { click("Własny"); run(1); texts().contains("Konto Oszczednosciowe") }
        val (source, target) = server.state.account("acc-1")!! to server.state.account("acc-2")!!
        val before = source.balance to target.balance
        // An amount above the balance: the bank's check refuses it with its message for missing funds.
        type(1, "6000,00")
        run(2)
        click("Dalej")
        waitForText(NO_FUNDS)
        type(1, "100,00")
        run(2)
        click("Dalej")
        waitForText("Podsumowanie")
        // The summary names the recipient under its caption.
        assertTrue(texts().toString(), "Odbiorca" in texts() && "label" !in texts())
        click("Dalej", texts().count { it == "Dalej" } - 1)
        waitForText("Przelew przekazany")
        assertEquals(before.first - BigDecimal("100.00"), source.balance)
        assertEquals(before.second + BigDecimal("100.00"), target.balance)
        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
    }

    /**
     * Types a wrong PIN as the user does again when nothing happened (a PIN typed before the field takes it is lost), until
     * the stand-in has counted it, then waits for [message].
     */
    private fun typeWrongPin(message: String) {
        val triesLeft = { server.state.pending.values.sumOf { it.triesLeft } }
        val before = triesLeft()
        while (triesLeft() == before) {
            type(0, "9999")
            runCatching { waitFor(10) { triesLeft() != before } }
        }
        waitForText(message)
        run(1)
    }

    companion object {
        private const val EMPTY_AMOUNT = "Uzupełnij pole obowiązkowe"
        private const val NO_FUNDS = "Kwota przelewu i opłat przekracza dostępne środki na koncie."

        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
