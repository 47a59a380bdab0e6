package pl.dorlelor.square.app.services

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.assertShown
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
 * 100 zł lower. The result's "Przejdź do listy kart" opens the gift cards on their purchase history, which lists the card;
 * its details follow, then the service tab with the provider's contacts (its "Zadzwoń" dials).
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class GiftCardsScreensTest {

    @Test
    fun aGiftCardIsBoughtForItsPickedValueAndListedInTheHistory() {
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

        // The result's "Przejdź do listy kart": the gift cards again, in place of the ones the card was bought from (their
        // catalogue and the purchase's steps gone), on their purchase history, which lists the card.
        click("Przejdź do listy kart")
        waitFor { "-100,00 PLN" in texts() && "Wybierz" !in texts() && "Oświadczenia i regulamin" !in texts() }
        assertShown("Historia zakupów", "Księgarnia Przykładowa")
        // The bought card's details: its value, transaction number, date and variant, and its "Kup ponownie".
        click("Księgarnia Przykładowa", texts().count { it.contains("Księgarnia Przykładowa") } - 1)
        waitForText("Numer transakcji")
        val order = server.services.giftCardOrders.single()
        assertShown("Dane karty", "100,00 PLN", "Wartość karty", order["transaction_number"].toString().trim('"'), "Data zakupu", "Wariant", "Kup ponownie")
        // The service tab: the card provider's e-mail and hotline and how to complain.
        click("Obsługa")
        waitForText("Forma złożenia reklamacji")
        assertShown("Napisz", "Zadzwoń", "Dane niezbędne do zgłoszenia reklamacji")
        click("Zadzwoń")
        run(1)
        assertEquals(android.content.Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
