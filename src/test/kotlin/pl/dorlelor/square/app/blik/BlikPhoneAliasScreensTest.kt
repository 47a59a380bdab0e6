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
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The BLIK settings, against the stand-in: the phone number untied from BLIK with the PIN once its agreement is ticked
 * (held back until then), then tied again from the settings the result leads back to; the payments' confirmation
 * switched to the PIN; the BLIK account changed to another of the customer's accounts; incoming transfer requests
 * turned off.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikPhoneAliasScreensTest {

    @Test
    fun thePhoneIsUntiedAndTiedTheConfirmationAndTheAccountChangedWithThePin() {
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

        // Payments confirmed with the PIN from now on: the result says so, and the settings show it.
        click("Zmień", 1)
        waitForText("Z PIN-em")
        click("payment_confirmation.ENABLED.toggle")
        // The choice reaches the form through a collector on a worker: the user confirms once it shows chosen.
        waitFor { isOn("payment_confirmation.ENABLED.toggle") }
        click("Zatwierdź")
        enterPin()
        waitForText("Zmieniliśmy metodę potwierdzania płatności BLIK.")
        assertEquals("ENABLED", server.state.blik.pinRequired)
        click("Przejdź do ustawień BLIKA")
        waitFor { "PIN" in texts() && "Bez PIN-u" !in texts() }

        // Payments taken from the savings account: picked from the customer's PLN accounts, confirmed with the PIN.
        click("Zmień", 0)
        waitForText("Możesz zmienić konto powiązane z BLIKIEM")
        click("accounts.picker.selection.title_0.title")
        tap("Konto Oszczednosciowe")
        // The pick reaches the form through a collector on a worker: the user confirms once the picker shows it.
        waitFor { "Konto Oszczednosciowe" in texts() && "Codzienne" !in texts() }
        click("Zatwierdź")
        enterPin()
        waitForText("Powiązaliśmy nowe konto z BLIKIEM")
        assertEquals("acc-2", server.state.blik.accountId)
        click("Przejdź do ustawień BLIKA")
        waitForText("Konto Oszczednosciowe")
        assertTrue("12 000,00 PLN" in shown())

        // Others' transfer requests turned away from now on, with the PIN; the settings then offer to turn them on.
        click("blik.settings.additional_services.turn_off")
        waitForText("Otrzymywanie próśb o przelew")
        click("blik.settings_edit.incoming_requests.INACTIVE.toggle")
        waitFor { isOn("blik.settings_edit.incoming_requests.INACTIVE.toggle") }
        click("Zatwierdź")
        enterPin()
        waitForText("Wyłączyliśmy otrzymywanie próśb o przelew")
        assertEquals("INACTIVE", server.state.blik.p2prStatus)
        click("Przejdź do ustawień BLIKA")
        waitForText("Włącz")
    }

    // The agreement ticked, "Zatwierdź" sends the change, which the PIN confirms.
    private fun confirm() {
        waitForText("Akceptuję regulamin")
        // The form follows its box in a coroutine of its own: a tap before it has settled may be lost; the user taps again.
        waitFor { if (!isOn("accept_regulations.toggle")) click("accept_regulations.toggle"); run(1); isOn("accept_regulations.toggle") }
        click("Zatwierdź")
        enterPin()
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
