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
 * The parking service from the services tab: its agreement, then the account step (the agreement resumes with it),
 * the PIN; the stand-in then holds the service as active for the first złoty account, and the result's button opens
 * the parking with its tabs and the service's settings.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ParkingScreensTest {

    @Test
    fun theParkingServiceIsActivatedAndOpens() {
        activateAndLogIn()
        click("Usługi")
        tap("Parkingi")
        waitForText("Aktywuj usługę Parkingi")
        click("Dalej")
        tap("Zatwierdź")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Aktywowaliśmy usługę Parkingi")
        assertEquals("ACTIVE", server.services.parkingStatus)
        assertEquals("acc-1", server.services.parkingAccount)

        click("Przejdź do usługi")
        waitForText("Konto powiązane z usługą Parkingi")
        listOf("Parkowanie", "Historia", "Pojazdy", "Ustawienia").forEach { assertTrue(texts().toString(), it in texts()) }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
