package pl.dorlelor.square.app.start

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenTest

/**
 * A customer whose mobile banking runs on another phone activates this one: past the login method and biometry, the
 * activation asks for the PIN the customer already has (the stand-in's Mobile/newDevice answers CHECK_PIN). A wrong
 * PIN is refused on its screen; the last of three wrong PINs blocks it, and the activation ends on the PIN blockade,
 * whose "Zacznij od nowa" starts the app over, at its notice and welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PinBlockadeScreensTest {
    @Test
    fun threeWrongPinsOnANewDeviceBlockItsActivation() {
        val state = ScreenDriver.server.state
        state.registerDevice("other-phone", "other-phone", "Pixel 7", "ANDROID").apply { activated = true; pin = ScreenDriver.PIN }
        ScreenDriver.startActivation()
        ScreenDriver.activateToThePin()
        ScreenDriver.waitForText("Wpisz Twój obecny kod PIN")
        // The step opens with its empty field unchecked; the field takes its focus as the step settles.
        ScreenDriver.run(2)
        assertTrue("Wprowadź poprawną wartość" !in ScreenDriver.texts())

        // The PIN goes on by itself once it is complete.
        ScreenDriver.type(0, "9999")
        ScreenDriver.waitForText("Błędny PIN. Wpisz obecny PIN")
        // A refused PIN is cleared from its field.
        ScreenDriver.run(2)
        ScreenDriver.type(0, "8888")
        ScreenDriver.waitFor { ScreenDriver.server.start.failedPins == 2 }
        ScreenDriver.run(2)
        ScreenDriver.type(0, "7777")
        ScreenDriver.waitForText("Nie możemy aktywować aplikacji.")
        assertTrue("Błędny kod PIN" in ScreenDriver.texts())
        assertEquals(3, ScreenDriver.server.start.failedPins)
        assertEquals(listOf(true, false), state.devices.map { it.activated })

        // Read a while (the PIN step below it leaves the screen), "Zacznij od nowa" starts the app over: the notice, then the
        // welcome screen, the blockade gone.
        ScreenDriver.run(3)
        ScreenDriver.click("Zacznij od nowa")
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Zaczynamy")
        ScreenDriver.run(2)
        assertTrue("Zaczynamy" in ScreenDriver.texts() && "Zacznij od nowa" !in ScreenDriver.texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
