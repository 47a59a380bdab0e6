package pl.dorlelor.square.app.cards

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
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.openCard
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * A new multicurrency debit card activated from its page (its number and a PIN typed twice, a mismatched repeat refused
 * first), then the customer's EUR account attached to it through its multicurrency service, each with the app's PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class MulticurrencyCardScreensTest {

    private fun card() = server.state.cards.first { it.str("id") == "card-2" }

    /** Whether each of [parts] shows within some text on screen. */
    private fun shows(vararg parts: String) = texts().let { shown -> parts.all { part -> shown.any { part in it } } }

    @Test
    fun theInactiveCardIsActivatedThenAForeignCurrencyAccountIsAttachedToIt() {
        activateAndLogIn()
        click("Karty")
        openCard("Karta Wielowalutowa Mastercard")
        waitForText("Oczekuje na aktywację")
        assertTrue("Nieaktywna" in texts())
        click("Aktywuj i nadaj PIN")
        waitForText("Aktywacja karty i nadawanie kodu PIN")
        run(1)
        type(0, "5105105105105100")
        type(1, "4321")
        type(2, "4322")
        run(1)
        // The repeated PIN differs: the form refuses it on its field, and nothing is sent.
        click("Zatwierdź")
        waitForText("Wprowadzony kod PIN różni się od poprzedniego. Spróbuj ponownie.")
        assertEquals("INACTIVE", card().str("status"))
        run(1)
        type(2, "4321")
        run(1)
        click("Zatwierdź")
        waitForText("Podaj PIN, aby potwierdzić operację")
        run(1)
        type(0, PIN)
        waitFor { shows("Aktywowaliśmy Twoją kartę wielowalutową", "o numerze 5105********5100.") }
        assertEquals("ACTIVE", card().str("status"))
        assertEquals("4321", card().str("_pin"))
        // Back on the card: active, with its multicurrency service offered.
        run(1)
        click("Przejdź do karty")
        waitForText("Usługa wielowalutowa")
        assertTrue("Aktywna" in texts())
        click("Zarządzaj")
        // The service lists the customer's EUR account, not yet attached to the card.
        // (the balance is written with a no-break space before its currency). The card's page, with its own "Podłącz
        // konta..." and "Podłącz konto...", may still be drawn below while the service fades in: the user taps once it's gone.
        waitFor { shows("Konto Walutowe EUR", "Odłączone", "310,50\u00a0EUR") && texts().none { it.startsWith("Podłącz kont") } }
        click("Podłącz")
        waitForText("Podaj PIN, aby potwierdzić operację")
        run(1)
        type(0, PIN)
        waitForText("Konto Walutowe EUR zostało podłączone do karty debetowej o numerze 5105********5100.")
        assertEquals("[\"acc-3\"]", card()["_attached"].toString())
        // The card's page, built again from the stand-in, lists the attached account with its top-up.
        run(1)
        click("Przejdź do karty")
        waitFor { shows("Zasil", "Konto Walutowe EUR", "83 ... 0000") }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
