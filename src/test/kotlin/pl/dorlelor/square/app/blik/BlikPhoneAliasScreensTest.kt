package pl.dorlelor.square.app.blik

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The BLIK settings' phone number, against the stand-in: untied from BLIK with the PIN once its agreement is ticked
 * (held back until then), then tied again from the settings the result leads back to.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikPhoneAliasScreensTest {

    @Test
    fun thePhoneIsUntiedAndTiedAgainWithThePin() {
        activateAndLogIn()
        openBlik()
        tap("Ustawienia")
        tap("Wyłącz powiązanie numeru")
        waitForText("Akceptuję regulamin")
        // Not ticked, the agreement holds the change back: no PIN is asked, nothing is sent.
        click("Zatwierdź")
        run(2)
        assertTrue("Podaj PIN, aby potwierdzić operację" !in texts())
        assertTrue(server.state.blik.aliasRegistered)

        confirm()
        waitForText("Wyłączyliśmy powiązanie numeru telefonu z BLIK")
        assertFalse(server.state.blik.aliasRegistered)
        assertEquals("INACTIVE", server.state.blik.p2pStatus)

        // Back in the settings, which now offer to tie the number.
        click("Przejdź do ustawień BLIKA")
        tap("Powiąż numer")
        confirm()
        waitForText("Powiązaliśmy Twój numer telefonu ze wskazanym kontem")
        assertTrue(server.state.blik.aliasRegistered)
        click("Przejdź do ustawień BLIKA")
        waitForText("Wyłącz powiązanie numeru")
        assertTrue(texts().none { it == "Powiąż numer" })
    }

    // The agreement ticked, "Zatwierdź" sends the change, which the PIN confirms.
    private fun confirm() {
        waitForText("Akceptuję regulamin")
        click("accept_regulations.toggle")
        click("Zatwierdź")
        enterPin()
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
