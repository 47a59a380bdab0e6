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
import pl.dorlelor.square.app.ScreenDriver.activateParking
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
 * The parking service from the services tab: its agreement and the PIN activate it for the first złoty account, and the
 * result's button opens the parking's settings tab. Then a parking started from the parking tab's start form: the city,
 * the zone (its parking types show once a zone is picked for the default vehicle's plate), "Rozpocznij parkowanie", the
 * details with the zone's highest price, the PIN; the result's button opens the running parking's details, whose
 * "Zakończ parkowanie" (confirmed) stops it: the summary shows the price charged to the service's account. Last, a
 * parking for a set time ("Na czas"): an hour from the duration picker, paid at its start.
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
        val timed = server.services.parkings.last()
        assertEquals("TIME" to 60, timed.type to timed.minutes)
        assertEquals(balance - BigDecimal("4.50"), server.state.account("acc-1")!!.balance)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
