package pl.dorlelor.square.app.payments

import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.startDomesticTransfer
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
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * The payments basket, against the stand-in: a domestic transfer saved for later from its summary, then picked in the
 * payments tab's basket, authorized with the PIN and booked.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BasketScreensTest {

    @Test
    fun aTransferSavedForLaterIsSentFromTheBasket() {
        activateAndLogIn()
        val source = server.state.account("acc-1")!!
        val before = source.balance
        startDomesticTransfer()
        type(4, "12,34")
        run(2)
        click("Dalej")
        waitForText("Opłata za przelew")
        clickLast("Zapisz na później")
        waitForText("Przelew przekazany")
        // Saved, not sent: the basket holds it and no money moved.
        assertEquals(listOf("Za obiad"), server.payments.waiting.map { it.str("title") })
        assertEquals(before, source.balance)

        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
        // The result's screen is still leaving, its "Płatności" title first among the texts.
        waitFor { runCatching { click("Płatności") }.isSuccess }
        waitFor { runCatching { click("Koszyk płatności") }; run(1); texts().contains("Jan Nowak") }
        // The basket's select-all box is drawn without a text; its tag names it.
        click("select_all_transfers.toggle")
        waitForText("1 płatność na łączną kwotę:")
        clickLast("Autoryzuj")
        waitForText("Autoryzacja koszyka płatności")
        assertTrue(texts().containsAll(listOf("Jan Nowak", "Za obiad")))
        clickLast("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Przelew przekazany do realizacji")
        assertTrue(server.payments.waiting.isEmpty())
        assertEquals(before - BigDecimal("12.34"), source.balance)
        assertEquals("Za obiad", server.state.history.last().str("title"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
