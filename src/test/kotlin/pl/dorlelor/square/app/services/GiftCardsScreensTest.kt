package pl.dorlelor.square.app.services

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

/**
 * A gift card bought from the services tab: a card of the catalogue, its 100 zł variant from the amount picker, the
 * e-mail and agreements step, the summary and the PIN; the stand-in then holds the order and the paying account is
 * 100 zł lower.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class GiftCardsScreensTest {

    @Test
    fun aGiftCardIsBoughtForItsPickedValue() {
        activateAndLogIn()
        click("Usługi")
        tap("Dostępne karty podarunkowe")
        waitFor { texts().first() == "Karty podarunkowe" }  // the bar shows the screen's own title
        tap("Wybierz")
        tap("Wybierz wartość")
        tap("100 zł")
        waitForText("Wartość karty")
        click("Dalej")
        waitForText("Oświadczenia i regulamin")
        // The step takes taps once it has faded in.
        run(1)
        click("Dalej")
        waitForText("Podsumowanie")
        click("Kup kartę")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Karta podarunkowa jest Twoja")
        assertEquals(1, server.services.giftCardOrders.size)
        assertEquals("gc-1-100", server.services.giftCardOrders.single()["id_variant"].toString().trim('"'))
        assertEquals("5140.17", server.state.account("acc-1")!!.balance.toPlainString())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
