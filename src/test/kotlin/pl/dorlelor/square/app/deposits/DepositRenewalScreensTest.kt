package pl.dorlelor.square.app.deposits

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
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
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.nodes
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
import stubs.backend.obj
import stubs.backend.str

/**
 * A deposit's renewal switched off from its page, with the PIN; the page then shows it; switched on again. A deposit
 * with no account to take its money back to is switched off to an account number typed in.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class DepositRenewalScreensTest {

    private fun renewable() = server.state.deposits.first()["renewable"]

    @Test
    fun theRenewalIsSwitchedOffThenOnAgainWithThePin() {
        activateAndLogIn()
        click("Lokaty")
        tap("Lokata 6M")
        waitForText("Odnawialność")
        run(2)
        click("Zmień")
        waitForText("Ustawienia odnawialności lokaty")
        // The form starts on the deposit's renewal as it stands (it started on "Nie", read from another field).
        run(1)
        assertTrue(isOn("yes_option.toggle"))
        click("no_option.toggle")
        // The choice reaches the form through a collector on a worker: the user goes on once it shows chosen.
        waitFor { isOn("no_option.toggle") }
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić zmiane odnawialności lokaty")
        assertEquals(JsonPrimitive(true), renewable())
        run(1)
        type(0, PIN)
        waitForText("Wyłączyliśmy odnowienie Twojej lokaty.")
        assertEquals(JsonPrimitive(false), renewable())

        // The result's "Przejdź do lokaty" goes back to the deposit's page, which shows the deposit as the bank answered.
        click("Przejdź do lokaty")
        waitForText("Szczegóły lokaty")
        assertTrue("LOK/2026/0901/1" in texts())
        assertEquals("Nie", texts().let { it[it.indexOf("Odnawialność") + 1] })

        // A second change starts from the deposit as the first left it (it started on "Tak" again): renewal back on.
        click("Zmień")
        waitForText("Ustawienia odnawialności lokaty")
        run(1)
        assertTrue(isOn("no_option.toggle"))
        click("yes_option.toggle")
        waitFor { isOn("yes_option.toggle") }
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić zmiane odnawialności lokaty")
        run(1)
        type(0, PIN)
        waitForText("Włączyliśmy odnowienie Twojej lokaty.")
        assertEquals(JsonPrimitive(true), renewable())

        // A deposit in a currency none of the customer's accounts is in (no account to take its money back; it failed
        // to open): the form asks for the number of the account the money goes back to, and sends the number typed.
        val other = server.state.deposits.indexOfFirst { it.str("id") == "dep-2" }
        server.state.deposits[other] = JsonObject(server.state.deposits[other] +
            ("balance" to JsonObject(mapOf("amount" to JsonPrimitive("5000.00"), "currency" to JsonPrimitive("GBP")))))
        click("Przejdź do lokaty")
        waitForText("Szczegóły lokaty")
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        tap("Lokata 3M")
        waitForText("Odnawialność")
        run(2)
        click("Zmień")
        waitForText("Ustawienia odnawialności lokaty")
        run(1)
        assertTrue(isOn("no_option.toggle"))
        // With "Nie" chosen the number's field shows (the choice reaches it through a collector on a worker).
        waitFor { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        type(0, "27114020040000300201355387")
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić zmiane odnawialności lokaty")
        run(1)
        type(0, PIN)
        waitForText("Wyłączyliśmy odnowienie Twojej lokaty.")
        val changed = server.state.deposits[other]
        assertEquals("27114020040000300201355387", changed.obj("money_back_account")?.obj("account_number")?.str("account_number"))
        assertEquals(JsonPrimitive(false), changed["renewable"])
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
