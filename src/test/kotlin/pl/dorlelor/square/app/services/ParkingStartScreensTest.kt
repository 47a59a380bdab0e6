package pl.dorlelor.square.app.services

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.math.BigDecimal
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateParking
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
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
 * The parking service from the services tab: its agreement and the PIN activate it for the first złoty account, and the
 * result's button opens the parking's settings tab. Then a parking started from the parking tab's start form: the city,
 * the zone (its parking types show once a zone is picked for the default vehicle's plate), "Rozpocznij parkowanie", the
 * details with the zone's highest price, the PIN; the result's button opens the running parking's details, whose
 * "Zakończ parkowanie" (confirmed) stops it: the summary shows the price charged to the service's account. Last, a
 * parking for a set time ("Na czas"): an hour from the duration picker, paid at its start, then extended from its
 * details by a later end on the time picker's wheels, the added minutes paid with the PIN. Each result's button opens the
 * parking in place of the one open below it (one row of its tabs).
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ParkingStartScreensTest {

    @Test
    fun aParkingIsStartedInAPickedZoneAndStopped() {
        activateAndLogIn()
        activateParking()
        assertEquals("ACTIVE", server.services.parkingStatus)
        assertEquals("acc-1", server.services.parkingAccount)
        waitFor { texts().first() == "Parkingi" }  // the bar shows the screen's own title
        listOf("Parkowanie", "Historia", "Pojazdy", "Ustawienia").forEach { assertTrue(texts().toString(), it in texts()) }
        tabRow = texts().count { it == "Pojazdy" }

        val before = server.state.account("acc-1")!!.balance
        click("Parkowanie")
        tap("Miasto")
        tap("Warszawa")
        tap("Strefa")
        tap("Śródmieście A")
        tap("Start/Stop")
        click("Rozpocznij parkowanie")
        waitForText("Szczegóły parkowania")
        run(2)
        // The zone's highest price: a NOLIMIT parking runs at most the zone's maximum duration.
        val shown = texts().joinToString(" | ")
        listOf("Warszawa", "Śródmieście A", "W*****5", "36,00").forEach { assertTrue(shown, it in shown) }
        click("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        run(3)

        val parking = server.services.parkings.single()
        assertEquals("zone-1", parking.zone["id"].toString().trim('"'))
        assertEquals("WA12345", parking.vehicle["license_plate"].toString().trim('"'))
        assertEquals("NOLIMIT", parking.type)
        assertEquals(null, parking.stop)

        // The result (its texts are the server's) and its button open the parking on its tab, which shows the running parking.
        assertTrue(texts().toString(), "Parkowanie rozpoczęte" in texts())
        click("Przejdź do parkowania")
        tap("Zakończ parkowanie")
        waitForText("Czy na pewno chcesz zakończyć parkowanie?")
        oneTabRow()
        click("Zakończ", 2) // the dialog's button, after the details' button and the dialog's title
        waitForText("Parkowanie zakończone")
        val balance = server.state.account("acc-1")!!.balance
        assertTrue(parking.stop != null && parking.price!!.signum() > 0)
        assertEquals(before - parking.price!!, balance)
        val summary = texts().joinToString(" | ")
        listOf("W*****5", "Kwota", parking.price!!.toPlainString().replace('.', ',')).forEach { assertTrue(summary, it in summary) }

        // A parking for a set time: the duration picker (its units are the server's texts), an hour, paid at its start.
        click("Przejdź do usługi")
        run(2)
        oneTabRow()
        click("Parkowanie")
        // The form keeps the last city and zone.
        tap("Na czas")
        waitForText("godz.")
        click("Zatwierdź")
        // The user's pace: the form is tapped once the drawer has closed and the form has priced the picked time.
        waitForText("Szacunkowy koszt parkowania: 4,50")
        tap("Rozpocznij parkowanie")
        waitForText("Czas parkowania")
        run(2)
        listOf("Na czas", "01:00", "4,50").forEach { assertTrue(texts().toString(), texts().any { t -> it in t }) }
        click("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Parkowanie rozpoczęte")
        // The user's pace: the result's button is tapped once the result has settled over the PIN (the PIN's screen, left
        // as it fades out, would take its full code again).
        run(2)
        val timed = server.services.parkings.last()
        assertEquals("TIME" to 60, timed.type to timed.minutes)
        assertEquals(balance - BigDecimal("4.50"), server.state.account("acc-1")!!.balance)

        // Its extension from its running details: the end-time wheels open on its end; the user turns the hour wheel a
        // row on (in the day's last hour, the minute wheel to the hour's end), confirms the extension's details with the
        // PIN, and the running parking shows its new end.
        val end = timed.stop!!
        click("Przejdź do parkowania")
        waitForText("Koniec parkowania")
        waitForText(hourMinute(end))
        oneTabRow()
        // The circle's captions head their own values: the end under "Koniec parkowania", the price under "Szacunkowa kwota".
        val circle = texts()
        assertTrue(circle.toString(), hourMinute(end) in circle[circle.indexOf("Koniec parkowania") + 1])
        assertTrue(circle.toString(), "4,50" in circle[circle.indexOf("Szacunkowa kwota") + 1])
        tap("Przedłuż parkowanie")
        waitForText("Zatwierdź")
        run(1)
        val local = end.atZone(ZoneId.of("Europe/Warsaw")).truncatedTo(ChronoUnit.MINUTES)
        val picked = if (local.hour < 23) local.plusHours(1) else local.withMinute(59)
        if (local.hour < 23) turnWheel(0, 1) else turnWheel(1, 59 - local.minute)
        click("Zatwierdź")
        // The extension's details: the added time's price and the new end.
        waitForText("Bilet ważny do")
        run(2)
        val details = texts().joinToString(" | ")
        click("Dalej")
        enterPin()
        waitForText("Parkowanie rozpoczęte")
        run(2)
        // The minutes from the end to the time picked, whole ones, as the app sends them.
        val added = Duration.between(end, picked).toMinutes()
        assertEquals(60 + added, timed.minutes!!.toLong())
        assertEquals(end.plusSeconds(added * 60), timed.stop)
        assertEquals(balance - timed.price!!, server.state.account("acc-1")!!.balance)
        listOf((timed.price!! - BigDecimal("4.50")).toPlainString().replace('.', ','), hourMinute(timed.stop!!))
            .forEach { assertTrue(details, it in details) }
        click("Przejdź do parkowania")
        waitForText("Koniec parkowania")
        waitForText(hourMinute(timed.stop!!))
        oneTabRow()
    }

    // Each result's button opens the parking in place of the one open below it: its tabs show as on its first opening
    // (in one row), not in a row more, once the result and the screens below it have left.
    private var tabRow = 0
    private fun oneTabRow() = waitFor { texts().count { it == "Pojazdy" } == tabRow }

    // The end of a parking as its details show it: the hour and the minute in Warsaw.
    private fun hourMinute(at: Instant) = DateTimeFormatter.ofPattern("H:mm").withZone(ZoneId.of("Europe/Warsaw")).format(at)

    /**
     * Turns the time picker's [wheel]th wheel (0 the hours, 1 the minutes) on by [rows] rows, as a swipe turns it (its
     * scroll action, as an accessibility swipe goes), and lets it settle; five rows show on a wheel.
     */
    private fun turnWheel(wheel: Int, rows: Int) {
        val wheels = nodes().filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.matches(Regex("\\d\\d")) == true }
            .map { row -> generateSequence(row) { it.parent }.first { it.config.getOrNull(SemanticsActions.ScrollBy) != null } }
            .distinctBy { it.id }
        val turned = wheels[wheel]
        activity.runOnUiThread { turned.config[SemanticsActions.ScrollBy].action!!(0f, turned.size.height / 5f * rows - 1) }
        run(2)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
