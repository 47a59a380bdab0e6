package pl.dorlelor.square.app.start

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * which the next start shows again.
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

        // The blockade stays: the next start shows it at once, with no way to the login.
        ScreenDriver.restart()
        ScreenDriver.waitForText("Dostęp do bankowości został zablokowany.")
        assertFalse(ScreenDriver.texts().any { it.contains("Zaloguj") })
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
