package pl.dorlelor.square.app.blik

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.math.BigDecimal
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.restart
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.shownBelow
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * BLIK before login, against the stand-in: the customer, who hid the BLIK shortcut before login, shows it again by
 * its tile's star on the shortcuts' board; on a later start the start screen's BLIK shortcut opens the logged-out BLIK
 * screen with a code the stand-in issued, shown below its header without a swipe; a shop's payment with it is confirmed
 * there, and its result leads back to the start screen.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikLoggedOutScreensTest {

    @Test
    fun aPaymentByTheCodeIsConfirmedBeforeLogin() {
        // The customer has hidden BLIK before login: the BLIK tile's star on the shortcuts' board offers to show it,
        // and tapped, offers to hide it; the stand-in holds it shown.
        val shortcuts = server.home.shortcuts
        val blik = shortcuts.indexOfFirst { it["type"]!!.jsonPrimitive.content == "BLIK" }
        shortcuts[blik] = JsonObject(shortcuts[blik] + ("is_visible_before_login" to JsonPrimitive(false)))
        activateAndLogIn()
        tap("Zarządzaj", 30)
        waitFor { described(SHOW) }
        click(SHOW)
        waitFor { described("Ukryj na ekranie przed zalogowaniem") }
        waitFor { shortcuts[blik]["is_visible_before_login"]!!.jsonPrimitive.boolean }
        restart()
        tap("Rozumiem zagrożenie")
        waitForText("Zaloguj")
        tap("BLIK")
        // The code shows whole below its header "Kod BLIK" as the screen opens, with no swipe.
        waitFor { shownBelow("Kod BLIK") { it.matches(CODE) } }
        val code = texts().first { it.matches(CODE) }.replace(" ", "")
        val account = server.state.account(server.state.blik.accountId)!!
        val before = account.balance

        val payment = server.state.blik.pay(server.state, code, BigDecimal("12.50"), "Kiosk")!!
        waitForText("Kiosk", 30)
        assertTrue(shown().contains("12,50 PLN"))
        click("Zatwierdź")
        waitForText("Zrealizowaliśmy płatność")
        assertEquals("ACCEPTED", payment.status)
        assertEquals(before - BigDecimal("12.50"), account.balance)
        // "Zakończ" leaves the result for the start screen.
        click("Zakończ")
        waitForText("Zaloguj")
    }

    /** Whether a node on screen is described by [text] (a tile's star is). */
    private fun described(text: String) =
        nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }

    companion object {
        private val CODE = Regex("\\d{3} \\d{3}")
        private const val SHOW = "Pokaż na ekranie przed zalogowaniem"

        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
