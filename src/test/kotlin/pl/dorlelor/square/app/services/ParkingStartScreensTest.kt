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
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * A parking started from the parking tab's start form: the service activated, then the city, the zone (its parking
 * types show once a zone is picked for the default vehicle's plate), "Rozpocznij parkowanie", the details with the
 * zone's highest price, the PIN; the stand-in then holds the running parking in that zone for that vehicle.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ParkingStartScreensTest {

    @Test
    fun aParkingIsStartedInAPickedZone() {
        activateAndLogIn()
        click("Usługi")
        tap("Parkingi")
        waitForText("Aktywuj usługę Parkingi")
        click("Dalej")
        tap("Zatwierdź")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        tap("Przejdź do usługi")
        waitForText("Konto powiązane z usługą Parkingi")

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
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
