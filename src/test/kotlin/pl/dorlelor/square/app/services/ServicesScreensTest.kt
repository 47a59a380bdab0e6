package pl.dorlelor.square.app.services

import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * The services tab against the stand-in: its sections from the services skeleton, the currency exchange's rates at
 * the stand-in's rates, and the tickets service activated for an account with the PIN, its archive of a ticket run
 * out earlier, a ticket bought from the stand-in's offers with the PIN and validated.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ServicesScreensTest {

    @Test
    fun theTabShowsItsSectionsAndRatesAndActivatesTheTicketsThenBuysOne() {
        activateAndLogIn()
        click("Usługi")
        // The sections in the skeleton's order; the transport section offers the three services the context has.
        waitForText("Poznaj nasz kantor")
        listOf("Mój kantor", "Transport", "Bilety", "Parkingi", "Autostrady", "Karty Podarunkowe").forEach { entry ->
            assertTrue(entry, entry in texts())
        }

        // The rates: each currency with the stand-in's ask (buy) and bid (sell), which reach the app only when the
        // answer's availability hours parse.
        tap("Mój kantor")
        waitForText("4,3120")
        listOf("EUR", "4,2180", "GBP", "5,1290", "5,0160").forEach { assertTrue(it, it in texts()) }
        click("Powrót")

        // The tickets: the agreement, the paying account (the first one), the PIN; the stand-in then holds the
        // service as active for that account.
        tap("Bilety")
        waitForText("Aktywacja usługi zakupu biletów")
        // The agreement's "Dalej" is the last one on screen.
        click("Dalej", texts().count { it == "Dalej" } - 1)
        tap("Zatwierdź")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Aktywowaliśmy usługę Bilety")
        assertEquals("ACTIVE", server.services.ticketStatus)
        assertEquals("acc-1", server.services.ticketAccount)

        // The result's button opens the tickets, on their tabs (the answer names no city, so no purchase on top).
        click("Przejdź do usługi")
        waitFor { texts().let { "Ustawienia" in it && "Aktywowaliśmy usługę Bilety" !in it } }
        assertTrue("Bilety" in texts())

        // The ticket that ran out two days ago (the stand-in's) is in the archive, which takes the empty list's place.
        waitForText("Archiwalne")
        assertTrue("Nie posiadasz jeszcze żadnych biletów." !in texts())
        click("Archiwalne")
        waitForText("Bilet 75-minutowy")
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { "Kup bilet" in texts() && "Bilet 75-minutowy" !in texts() }
        // A ticket bought: the city's only merchant's offers (normal fares first), the first one, kept as a favourite (the
        // form's checkbox is on), the PIN; its price is paid from the service's account and the ticket waits unvalidated.
        val before = server.state.account("acc-1")!!.balance
        click("Kup bilet")
        waitForText("3,40")
        listOf("Warszawa", "Normalne", "Ulgowe", "Bilet 20-minutowy", "Bilet 75-minutowy").forEach { assertTrue(it, it in texts()) }
        click("Kup")
        waitForText("Chcesz szybciej kupować bilety?")
        // The ticket's card: its name and parameters above, the quantity picker and the price for one ticket below.
        listOf("Bilet 20-minutowy", "Ważny 20 minut od skasowania", "Liczba biletów", "Kwota całkowita").forEach { assertTrue(it, it in texts()) }
        // The form settles (quantity, price) before its button acts (the last "Kup": the card's note reads "Kupno"): the
        // price comes from its collectors on a worker, and the user buys once it shows.
        waitFor { "3,40 PLN" in texts() }
        click("Kup", texts().count { it.contains("Kup") } - 1)
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Kupiłeś bilet")
        val ticket = server.services.boughtTickets.last()
        assertEquals("t-20n", ticket.offer.str("id"))
        assertEquals(before - BigDecimal("3.40"), server.state.account("acc-1")!!.balance)
        assertEquals(listOf("t-20n"), server.services.favoriteTickets)

        // Back on the list (loaded again after the purchase): the favourite and the ticket to validate, which is validated.
        click("Powrót do Bilety")
        waitForText("Nieskasowane")
        click("Skasuj")
        waitForText("Czy na pewno chcesz skasować bilet?")
        // The drawer's own "Skasuj" follows the list row's.
        click("Skasuj", 1)
        waitForText("Skasowałeś bilet")
        assertTrue(ticket.validFrom != null)
        activity.onBackPressedDispatcher.onBackPressed()
        // The list, loaded again, shows it running with its countdown.
        waitForText("Aktywne")
        assertTrue(texts().toString(), texts().any { it.startsWith("19 min") || it.startsWith("20 min") })
        // Above it, the section's note (the mapper's showArchiveButton, the stored infotip flag) with its dismissal.
        assertTrue("Nie pokazuj więcej" in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
