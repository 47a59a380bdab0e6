package pl.dorlelor.square.app.services

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateParking
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.restart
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
 * The parking before login: the customer's parking shortcut, shown before login, on a later start's start screen opens
 * the parking's start form (its data asked by the device's login); the plate typed, a city and zone picked, "Rozpocznij
 * parkowanie" shows the parking's details with the zone's highest price; "Dalej" and the PIN start it, and the result's
 * "Przejdź do parkowania" shows it running.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ParkingBeforeLoginScreensTest {

    @Test
    fun theStartScreensShortcutOpensTheParkingForm() {
        activateAndLogIn()
        activateParking()
        // The customer shows the parking's shortcut before login (the shortcuts' board sets it so).
        server.home.shortcuts += JsonObject(mapOf("id" to JsonPrimitive("sc-9"), "type" to JsonPrimitive("PARKING"),
            "is_visible_before_login" to JsonPrimitive(true), "available_before_login" to JsonPrimitive("AVAILABLE")))
        restart()
        tap("Rozumiem zagrożenie")
        waitForText("Zaloguj")
        tap("Parkingi")
        waitForText("Rozpocznij parkowanie")
        type(0, "WA12345")
        tap("Miasto")
        tap("Warszawa")
        tap("Strefa")
        tap("Śródmieście A")
        tap("Start/Stop")
        run(1)
        click("Rozpocznij parkowanie")
        waitForText("Szczegóły parkowania")
        run(2)
        assertShown("Warszawa", "Śródmieście A", "W*****5", "36,00 PLN")
        // "Dalej" asks for the PIN, which the device's login confirms before login; the result's button opens the
        // running parking, its timer counting.
        click("Dalej")
        enterPin()
        waitForText("Parkowanie rozpoczęte")
        assertEquals(null, server.services.parkings.single().stop)
        click("Przejdź do parkowania")
        waitForText("Czas parkowania")
        assertShown("Szczegóły parkowania", "Zakończ parkowanie")
        assertTrue(texts().toString(), texts().any { it.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) })
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
