package pl.dorlelor.square.app.services

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import pl.dorlelor.square.app.ScreenDriver.activateParking
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.isEnabled
import pl.dorlelor.square.app.ScreenDriver.nodes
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
 * The parking's history from the services tab, once the service is activated: a parking in another city
 * (Kraków, picked on the start form's city list) and one in Warszawa, each started and stopped. The "Historia" tab
 * lists both under their day (the vehicle, the city and zone, the price); a row opens the parking's details; the
 * filters offer the amounts, the cities and plates (each on all of them) and the dates; a city unticked leaves the
 * other city's parking listed.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ParkingHistoryScreensTest {

    private fun back() {
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        run(2)
    }

    // The texts on screen, with their non-breaking spaces (amounts' currency, dates) as plain ones.
    private fun shown() = texts().map { it.replace('\u00a0', ' ') }

    // The parking's tab [name] of the screen on top (each tab's text shows twice, a screen opened over others leaves theirs below).
    private fun tab(name: String) = click(name, texts().count { it == name } - 1)

    // Taps the box of the filter's option [text] (the row's text takes no tap): the box whose nearest ancestor with texts holds it.
    private fun tick(text: String) {
        fun SemanticsNode.texts(): List<String> =
            listOfNotNull(config.getOrNull(SemanticsProperties.Text)?.joinToString("")) + children.flatMap { it.texts() }
        val box = nodes().last { n ->
            n.config.getOrNull(SemanticsProperties.ToggleableState) != null &&
                generateSequence(n) { it.parent }.map { it.texts() }.first { it.isNotEmpty() }.any { text in it }
        }
        activity.runOnUiThread { box.config[SemanticsActions.OnClick].action!!() }
        run(1)
    }

    // A parking started in [city]'s [zone] from the start form and stopped from its details.
    private fun parkAndStop(city: String, zone: String) {
        tab("Parkowanie")
        tap("Miasto")
        waitForText("Wybierz miasto")
        // The cities' list under the last one chosen, scrolled down as far as it goes.
        run(1)
        val list = generateSequence(nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == "Wybierz miasto" }) { it.parent }
            .first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        activity.runOnUiThread { list.config[SemanticsActions.ScrollBy].action!!(0f, 2000f) }
        waitFor { texts().dropWhile { it != "Wybierz miasto" }.any { city in it } }
        click(city, texts().count { city in it } - 1) // the list's row, the last one
        waitForText("Strefa")
        tap("Strefa")
        tap(zone)
        tap("Start/Stop")
        click("Rozpocznij parkowanie")
        waitForText("Szczegóły parkowania")
        run(2)
        assertTrue(texts().toString(), texts().any { city in it } && texts().any { zone in it })
        click("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Parkowanie rozpoczęte")
        run(2) // the result settled over the PIN, as in ParkingStartScreensTest
        click("Przejdź do parkowania")
        tap("Zakończ parkowanie")
        waitForText("Czy na pewno chcesz zakończyć parkowanie?")
        click("Zakończ", 2) // the dialog's button, after the details' button and the dialog's title
        waitForText("Parkowanie zakończone")
        click("Przejdź do usługi")
        run(2)
    }

    @Test
    fun parkingsInTwoCitiesAreListedWithTheirDetailsAndFilters() {
        activateAndLogIn()
        activateParking()

        parkAndStop("Kraków", "Stare Miasto")
        parkAndStop("Warszawa", "Śródmieście A")
        val (krakow, warszawa) = server.services.parkings
        assertEquals(listOf("city-2", "city-1"), server.services.parkings.map { it.city["id"].toString().trim('"') })
        fun price(p: stubs.backend.ServicesHandlers.Parking) = p.price!!.toPlainString().replace('.', ',') + " PLN"

        // The history: both parkings under their day, the last first.
        tab("Historia")
        waitForText("Stare Miasto")
        waitForText("Śródmieście A")
        val rows = shown().dropWhile { it != "Filtruj" }
        // The search field, the parkings' day (its date, and "Dziś" but near midnight, where the stand-in's day and the
        // device's differ), then each parking: its vehicle, its city and zone, its price.
        assertTrue(rows.toString(), rows.size == 9 && Regex("\\d{1,2} \\p{L}+( \\d{4})?( \\| \\S.*)?").matches(rows[2]))
        assertEquals(
            listOf("Filtruj", "Szukaj", "WA12345 - (Osobowy)", "Warszawa, Śródmieście A", price(warszawa), "WA12345 - (Osobowy)", "Kraków, Stare Miasto", price(krakow)),
            rows.filterIndexed { i, _ -> i != 2 },
        )

        // A row opens the parking's details.
        click("Stare Miasto")
        waitForText("Numer biletu parkingowego")
        listOf("Kraków", "Stare Miasto", price(krakow), "start/stop", "ext-${krakow.id}").forEach { assertTrue(shown().toString(), it in shown()) }
        back()
        waitForText("Filtruj")

        // The filters: the amounts, the cities' and plates' pickers (both on all of them) and the dates.
        assertTrue(isEnabled("Filtruj"))
        click("Filtruj")
        waitForText("Przedział dat")
        assertEquals(listOf("Kwota od", "Kwota do", "Miasta", "Wszystkie", "Numer rejestracyjny", "Wszystkie", "Przedział dat", "Pokaż"),
            texts().dropWhile { it != "Kwota od" })
        // The cities' picker opens its rows, each ticked; Kraków unticked, "Pokaż" lists the Warszawa parking alone.
        click("Miasta")
        waitFor { texts().count { "Kraków" in it } > 1 }
        tick("Kraków")
        click("Pokaż")
        waitFor { texts().none { "Stare Miasto" in it } && texts().any { "Śródmieście A" in it } }
        // The active filter can be changed again.
        waitFor { isEnabled("Zmień filtry") }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
