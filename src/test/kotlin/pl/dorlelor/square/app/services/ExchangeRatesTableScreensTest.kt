package pl.dorlelor.square.app.services

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The exchange rates table, from a third party's request to initiate a foreign transfer (its consent link, after the
 * login): the consent lists the transfer (recipient, country, amount in EUR, bank and SWIFT code) with a "Tabela
 * kursów" button, which opens the table of the stand-in's currencies with their buy, sell and average rates; typing
 * in its search narrows the rows to the matching currency, and a search that matches none says so. The request stays
 * pending.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ExchangeRatesTableScreensTest {

    @Test
    fun theForeignTransferConsentOpensTheRatesTableFilteredBySearch() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ScreenDriver.activateAndLogIn()
        ScreenDriver.restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/login/pa/f0e1a2b3"), context, MainActivity::class.java))
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        // The request's rows come in with the countries' dictionary and the fee's forecast.
        val transfer = listOf("Zgoda na zainicjowanie przelewu zagranicznego", "Hans Muster", "Niemcy", "100,00 EUR", "Commerzbank", "COBADEFFXXX")
        waitFor(40) { texts().map { it.replace('\u00a0', ' ') }.containsAll(transfer) }

        click("Tabela kursów")
        waitForText("Średnio")
        // Rows follow the columns' titles: a currency, then its buy, sell and average rates.
        val rows = listOf("EUR", "4,2180", "4,3120", "4,2650", "USD", "3,9370", "4,0280", "3,9825",
            "GBP", "5,0160", "5,1290", "5,0725", "PLN", "1,0000", "1,0000", "1,0000")
        waitFor { table() == rows }

        type(0, "eur")
        waitFor { table() == rows.take(4) }
        type(0, "xyz")
        waitForText("Brak wyników wyszukiwania")
        // No rows, nor their columns' titles.
        assertEquals(listOf("Tabela kursów", "Wyszukaj walutę", "Brak wyników wyszukiwania"), texts())
        assertEquals("PENDING", server.links.consents.getValue("f0e1a2b3").status)
    }

    /** The table's cells, after the average column's title. */
    private fun table() = texts().let { it.drop(it.indexOfFirst { t -> t.startsWith("Średnio") } + 1) }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
