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
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * The virtual debit card ordered from mobile payments' add-card list (the stand-in's VIRTUAL_CARD offer): the account
 * it is tied to and its agreement with the agreement's document, the summary, the card's new PIN, the order confirmed
 * by the PIN; the new card, issued by the stand-in to that account, goes on to its Google Pay agreement.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class VirtualCardScreensTest {

    @Test
    fun aVirtualDebitCardIsOrderedForTheAccount() {
        activateAndLogIn()
        click("Usługi")
        waitForText("Aktywuj usługę")
        click("Aktywuj usługę")
        waitForText("Dodaj nową kartę")
        click("Dodaj nową kartę")
        waitForText("Zamów wirtualną kartę debetową")
        // The row's text starts with "Zamów" too; its button is the second.
        click("Zamów", 1)
        waitForText("Wybierz konto do powiązania z kartą")
        // The agreement's row and its document's.
        listOf("Codzienne", "Oświadczenia", "Regulamin kart wirtualnych").forEach { assertTrue(it, it in texts()) }
        click("Dalej")
        waitForText("Podsumowanie")
        listOf("Karta debetowa wirtualna", "Codzienne").forEach { assertTrue(it, it in texts()) }
        run(1)
        clickLast("Dalej")
        waitForText("Nowy kod PIN")
        type(0, "1357")
        type(1, "1357")
        run(1)
        click("Zatwierdź")
        waitForText("Podaj PIN, aby aktywować kartę")
        run(1)
        type(0, PIN)
        waitForText("Akceptuję regulamin usługi Google Pay")
        val card = server.state.cards.last()
        assertEquals("acc-1", card.str("_account"))
        assertEquals("ACTIVE", card.str("status"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
