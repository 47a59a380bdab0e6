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
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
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
        orderVirtualCard(1, "Wybierz konto do powiązania z kartą", listOf("Codzienne", "Oświadczenia", "Regulamin kart wirtualnych"),
            listOf("Karta debetowa wirtualna", "Codzienne"))
        val card = server.state.cards.last()
        assertEquals("acc-1", card.str("_account"))
        assertEquals("ACTIVE", card.str("status"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}

/**
 * A virtual card ordered from the add-card list: the offer's "Zamów" (the [button]th, the rows' texts start with it too),
 * its chooser [chooser] showing [chosen] and its agreement ticked, the summary showing [summary], the card's new PIN and
 * the order's PIN, to the new card's Google Pay agreement.
 */
internal fun orderVirtualCard(button: Int, chooser: String, chosen: List<String>, summary: List<String>) {
    click("Usługi")
    waitForText("Aktywuj usługę")
    click("Aktywuj usługę")
    waitForText("Dodaj nową kartę")
    click("Dodaj nową kartę")
    waitForText("Zamów wirtualną kartę debetową")
    click("Zamów", button)
    waitForText(chooser)
    assertShown(*chosen.toTypedArray())
    click("toggle")
    run(1)
    click("Dalej")
    waitForText("Podsumowanie")
    assertShown(*summary.toTypedArray())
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
}
