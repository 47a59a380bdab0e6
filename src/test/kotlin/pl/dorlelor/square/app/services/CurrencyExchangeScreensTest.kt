package pl.dorlelor.square.app.services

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

/**
 * A currency exchange from the services tab: the form refuses an empty amount, then 100 EUR are bought from the
 * złoty account at the stand-in's ask, the reserved rate's summary is confirmed with the PIN, the result tells what
 * was exchanged and both balances move; its "Kolejna transakcja" opens another transaction's form.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CurrencyExchangeScreensTest {

    @Test
    fun euroBoughtFromTheZlotyAccountIsBookedOnBothAccounts() {
        activateAndLogIn()
        click("Usługi")
        tap("Mój kantor")
        // The services tab's texts name transactions too: the exchange's tabs first.
        waitFor { "Kursy" in texts() }
        waitFor { texts().first() == "Kantor" }  // the bar shows the screen's own title
        run(1)
        tap("Transakcje")
        waitForText("Zarezerwuj kurs")

        // No amount yet: the rate can't be reserved.
        assertTrue(runCatching { click("Zarezerwuj kurs") }.isFailure)
        assertTrue(server.services.exchanges.isEmpty())

        // The paying account is the złoty one, the euro account receives.
        // (The rates' tab beside it lists the accounts too.)
        val form = texts().let { it.drop(it.indexOf("Kupuję")) }
        val rows = listOf(form.indexOf("Z konta"), form.indexOfFirst { it.startsWith("Codzienne") },
            form.indexOf("Na konto"), form.indexOf("Konto Walutowe EUR"))
        assertEquals(form.toString(), rows.sorted(), rows)
        type(0, "100")
        waitForText("1 EUR = 4,3120 PLN")
        waitFor { runCatching { click("Zarezerwuj kurs") }.isSuccess }
        waitForText("Kurs zarezerwowany")
        click("Wymień")
        waitForText("Podaj PIN")
        // The PIN field takes typing once the screen's fade-in has ended.
        run(1)
        type(0, PIN)
        waitForText("Transakcja została wykonana")
        // Amounts are written with non-breaking spaces.
        val result = texts().map { it.replace('\u00a0', ' ') }
        assertEquals(result.toString(), listOf("Wymieniliśmy Twoje", "431,20 PLN", "na", "100,00 EUR", "po kursie", "4,3120 PLN"),
            result.dropWhile { it != "Wymieniliśmy Twoje" }.take(6))
        assertEquals("4808.97", server.state.account("acc-1")!!.balance.toPlainString())
        assertEquals("410.50", server.state.account("acc-3")!!.balance.toPlainString())

        // "Kolejna transakcja" opens the exchange again on its transaction form, with the balances moved.
        click("Kolejna transakcja")
        waitForText("Zarezerwuj kurs")
        assertTrue(texts().toString(), texts().map { it.replace('\u00a0', ' ') }.containsAll(listOf("4 808,97 PLN", "410,50 EUR")))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
