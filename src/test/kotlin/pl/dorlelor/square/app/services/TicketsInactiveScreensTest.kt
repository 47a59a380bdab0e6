package pl.dorlelor.square.app.services

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateTickets
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * Two tickets bought at once (the quantity's "+") wait unvalidated; their section's "Skasuj wiele" opens the inactive
 * tickets' list, where "Zaznacz wszystkie" ticks both, and its "Skasuj wiele" offers the way to validate them: scanning
 * the vehicle's QR code (the camera's scanner, which the host has not, so the chain ends on that offer).
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class TicketsInactiveScreensTest {

    @Test
    fun twoWaitingTicketsAreTickedForValidationTogether() {
        activateAndLogIn()
        activateTickets()
        click("Kup bilet")
        waitForText("3,40")
        click("Kup")
        waitForText("Chcesz szybciej kupować bilety?")
        waitFor { "3,40 PLN" in texts() }
        // The quantity's "+" (its icon's glyph); the total follows through the form's collectors.
        click("f067")
        waitFor { "6,80 PLN" in texts() }
        click("Kup", texts().count { it.contains("Kup") } - 1)
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Kupiłeś bilety")
        assertEquals(2, server.services.boughtTickets.count { it.validFrom == null })

        click("Powrót do Bilety")
        waitForText("Skasuj wiele")
        assertShown("Nieskasowane")
        click("Skasuj wiele")
        // The list in place of the tickets' (whose section bore the same button): the two tickets to tick.
        waitFor { "Zaznacz wszystkie" in texts() && "Nieskasowane" !in texts() }
        assertEquals(2, texts().count { it == "Bilet 20-minutowy" })
        click("Zaznacz wszystkie")
        waitForText("Odznacz wszystkie")
        click("Skasuj wiele")
        waitForText("Skanuj QR kod")
        assertShown("Zeskanuj kod QR", "3. Skieruj kamerę na kod QR i zeskanuj go.")
        // Nothing validated yet: both still wait.
        assertEquals(2, server.services.boughtTickets.count { it.validFrom == null })
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
