package pl.dorlelor.square.app.start

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.serialization.json.jsonPrimitive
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
 * A login to web banking by its QR code, from the start screen of a later start of a user who chose the pattern in the
 * activation (drawn twice there): the scanner's "Przepisz kod" takes the code web banking shows (the stand-in's
 * waiting login), the login screen the pattern (another one refused first), then the login's details (the browser)
 * are confirmed with the PIN, and web banking's login is accepted.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrLoginScreensTest {
    @Test
    fun webBankingLogsInByTheCodeTypedOnTheScanner() {
        val login = ScreenDriver.server.links.qrLogins.single()
        ScreenDriver.activateAndLogIn(PATTERN)
        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Witaj w")
        ScreenDriver.giveTheDeviceACamera()
        ScreenDriver.click("QR")
        ScreenDriver.tap("Przepisz kod")
        ScreenDriver.waitForText("Kod numeryczny")
        ScreenDriver.type(0, login.seed.getValue("short_code").jsonPrimitive.content)
        ScreenDriver.click("Zatwierdź")
        ScreenDriver.waitFor { login.status == "PROCESSING" }

        // The login screen shows the pattern alone, tagged by its label.
        ScreenDriver.waitFor { ScreenDriver.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "profile.login.password_label" } }
        assertTrue("Wpisz hasło" !in ScreenDriver.texts())
        ScreenDriver.run(1)
        // Another pattern is refused above the grid, which then clears.
        ScreenDriver.drawPattern(listOf(4, 5, 6, 7, 11, 10, 9, 8))
        ScreenDriver.waitForText("Nieprawidłowy login lub hasło")
        // The refusal shows whole on screen below the screen's header, on a short screen too.
        ScreenDriver.waitFor { ScreenDriver.shownBelow("Zaloguj") { it.startsWith("Nieprawidłowy login lub hasło") } }
        ScreenDriver.waitFor { ScreenDriver.texts().none { it.contains("Nieprawidłowy login lub hasło") } }
        ScreenDriver.drawPattern(PATTERN)
        ScreenDriver.waitForText("Logowanie do bankowości internetowej kodem QR", 40)
        assertTrue(ScreenDriver.texts().contains("Firefox 133 / Linux"))
        ScreenDriver.click("Zatwierdź")
        ScreenDriver.waitForText("Podaj PIN")
        ScreenDriver.run(1)
        ScreenDriver.type(0, ScreenDriver.PIN)
        ScreenDriver.waitForText("Udało Ci się zalogować do bankowości internetowej")
        assertEquals("ACCEPTED", login.status)
    }

    companion object {
        /** The user's pattern: the grid's first row, then its second from right to left. */
        private val PATTERN = listOf(0, 1, 2, 3, 7, 6, 5, 4)

        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
