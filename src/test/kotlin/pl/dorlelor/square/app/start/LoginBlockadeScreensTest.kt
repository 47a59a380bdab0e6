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
 * Wrong passwords on a later start's login screen, as the stand-in counts them (three tries): the first is refused on
 * the field, the second brings the last-chance dialog, the third blocks the user and the app shows the blockade screen,
 * which the next start's login shows again, the right password included.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginBlockadeScreensTest {
    @Test
    fun wrongPasswordsLeadThroughTheLastChanceToTheBlockade() {
        val state = ScreenDriver.server.state
        ScreenDriver.activateAndLogIn()
        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.tap("Zaloguj")

        ScreenDriver.submitPassword("wrong-1")
        ScreenDriver.waitForText("Nieprawidłowy login lub hasło")

        ScreenDriver.submitPassword("wrong-2")
        ScreenDriver.waitForText("Masz ostatnią próbę logowania.")
        ScreenDriver.click("OK")

        ScreenDriver.submitPassword("wrong-3")
        ScreenDriver.waitForText("Dostęp do bankowości został zablokowany.")
        assertTrue(ScreenDriver.server.start.blocked)
        assertEquals(1, state.sessions.size)

        // The blockade stays: at the next start even the right password is refused with it, and no session opens.
        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie", 60)
        ScreenDriver.tap("Zaloguj")
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        ScreenDriver.waitForText("Dostęp do bankowości został zablokowany.")
        assertEquals(1, state.sessions.size)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
