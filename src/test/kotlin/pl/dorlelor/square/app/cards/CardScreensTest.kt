package pl.dorlelor.square.app.cards

import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/** The cards of the home screen's Karty tab, against the stand-in: a debit card blocked and unblocked with the PIN. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CardScreensTest {

    private fun cardStatus() = server.state.cards.first { it.str("id") == "card-1" }.str("status")

    @Test
    fun theDebitCardIsBlockedThenUnblockedWithThePinAndItsPageShowsEachState() {
        activateAndLogIn()
        click("Karty")
        // The debit card's tile opens the debit card list on that card (it opened the credit cards).
        openCard("Karta Debetowa Visa")
        waitForText("Karty debetowe")
        waitForText("Aktywna")
        click("Zablokuj czasowo")
        waitForText("Czy na pewno chcesz zablokować kartę?")
        // The dialog's own button, after the page's "Zablokuj czasowo".
        click("Zablokuj", 1)
        waitForText("Twoja karta została zablokowana.")
        assertEquals("BLOCKED", cardStatus())
        // The changed card's page is built again from the stand-in: blocked, with unblocking offered.
        waitForText("Zablokowana")
        click("Odblokuj")
        waitForText("Sprawdź ponownie wszystkie dane karty, którą chcesz odblokować.")
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić operację")
        assertEquals("BLOCKED", cardStatus())
        type(0, PIN)
        waitForText("Odblokowaliśmy Twoją kartę debetową")
        assertEquals("ACTIVE", cardStatus())
        // The result's "Przejdź do karty" leads back to the card's page (it did nothing), built again from the stand-in:
        // active, with blocking offered (the PIN's confirmation ran none of the session's post-steps, so it stayed blocked).
        run(1)
        click("Przejdź do karty")
        waitForText("Karty debetowe")
        waitForText("Zablokuj czasowo")
        waitForText("Aktywna")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
