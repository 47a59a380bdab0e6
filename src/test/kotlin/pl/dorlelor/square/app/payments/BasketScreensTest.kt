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
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.assertShown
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
import stubs.backend.obj
import stubs.backend.str

/**
 * The payments basket, against the stand-in: two domestic transfers saved for later from their summaries (the first
 * refused for an amount above the balance before), the second result's "Przejdź do koszyka płatności" showing both; in the
 * payments tab's basket one is opened and deleted from its details, the other opened, edited to a new amount,
 * summarised and saved, its result's button back to the basket, then picked, authorized with the PIN and booked at that amount;
 * the result's "Przejdź do pulpitu" shows the dashboard at the new balance, the payment among its last operations, and the
 * basket is empty.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BasketScreensTest {

    @Test
    fun twoTransfersSavedForLaterOneDeletedTheOtherEditedThenSentFromTheBasket() {
        activateAndLogIn()
        val source = server.state.account("acc-1")!!
        val before = source.balance
        startDomesticTransfer()
        // An amount above the balance: the bank's check refuses it with its message for missing funds.
        type(4, "6000,00")
        run(2)
        click("Dalej")
        waitForText("Kwota przelewu i opłat przekracza dostępne środki na koncie.")
        type(4, "12,34")
        run(2)
        click("Dalej")
        waitForText("Opłata za przelew")
        clickLast("Zapisz na później")
        // Saved, not sent: the basket's result, as the basket's edit's, not a sent transfer's.
        waitForText("Dodaliśmy Twoją transakcję do koszyka płatności")
        assertShown("Przejdź do koszyka płatności", "Kolejny przelew")
        assertTrue(texts().none { it.startsWith("Przelew przekazany") })
        // A second one from the result, to the same recipient.
        click("Kolejny przelew")
        // The new form once the result and the summary below it have gone (its title holds the default one).
        waitFor { texts().contains("Numer rachunku") && texts().none { it.startsWith("Przelew przekazany") || it == "Zapisz na później" } }
        run(1)
        type(0, "Jan Nowak")
        type(1, "62 1020 1026 0000 0422 7020 9999")
        type(3, "Za kino")
        type(4, "30,00")
        run(2)
        click("Dalej")
        waitForText("Opłata za przelew")
        clickLast("Zapisz na później")
        waitForText("Przejdź do koszyka płatności")
        // Saved, not sent: the basket holds them and no money moved.
        assertEquals(listOf("Za obiad", "Za kino"), server.payments.waiting.map { it.str("title") })
        assertEquals(before, source.balance)
        // The result's "Przejdź do koszyka płatności": the payments tab's basket not opened yet, the basket alone over the
        // result, whose back returns to it.
        run(1)
        click("Przejdź do koszyka płatności")
        waitFor { texts().containsAll(listOf("Za obiad", "Za kino")) && texts().none { it.startsWith("Dodaliśmy") } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("Przejdź do pulpitu")

        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
        // The result's screen is still leaving, its "Płatności" title first among the texts.
        waitFor { runCatching { click("Płatności") }.isSuccess }
        waitFor { runCatching { click("Koszyk płatności") }; run(1); texts().contains("Za kino") }
        // A payment's details, deleted from them after the dialog's confirmation.
        click("Za kino")
        waitForText("Usuń z koszyka")
        assertShown("Na konto", "62 1020 1026 0000 0422 7020 9999", "Jan Nowak", "30,00 PLN", "Za kino")
        click("Usuń z koszyka")
        waitForText("Czy na pewno chcesz usunąć ten przelew z koszyka płatności?")
        // The dialog's "Usuń" is the last text holding the word.
        click("Usuń", texts().count { it.contains("Usuń") } - 1)
        waitFor { texts().none { it == "Za kino" } && texts().contains("Za obiad") }
        assertEquals(listOf("Za obiad"), server.payments.waiting.map { it.str("title") })

        // The other one's details, then its edit: the amount typed anew, checked, summarised and saved.
        click("Za obiad")
        waitForText("Edytuj")
        assertShown("12,34 PLN")
        click("Edytuj")
        // The form takes a typed amount once the transfer's info has loaded (the recipient's bank shows).
        waitForText("Bank odbiorcy: Bank Przykladowy")
        type(0, "20,00")
        run(2)
        // A tap while the form still takes the amount is lost; the user taps again while the form alone shows "Zapisz".
        waitFor { if (texts().count { it == "Zapisz" } == 1) click("Zapisz"); run(2); texts().contains("Podsumowanie") }
        assertShown("Jan Nowak", "20,00 PLN", "Za obiad")
        clickLast("Zapisz")
        // The edit's own result: the transfer is in the basket, a next transfer can be started.
        waitForText("Dodaliśmy Twoją transakcję do koszyka płatności")
        assertShown("Przejdź do koszyka płatności", "Kolejny przelew", "Przejdź do pulpitu")
        assertEquals(BigDecimal("20.00"), BigDecimal(server.payments.waiting.single().obj("amount")!!.str("amount")))
        assertEquals(before, source.balance)
        // The result's "Przejdź do koszyka płatności": back to the payments tab's basket, the details and the edit left,
        // at the new amount.
        click("Przejdź do koszyka płatności")
        waitFor { texts().any { it.replace('\u00a0', ' ') == "20,00 PLN" } && texts().none { it.startsWith("Dodaliśmy") || it == "Dane transakcji" } }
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
        assertEquals(before - BigDecimal("20.00"), source.balance)
        assertEquals("Za obiad", server.state.history.last().str("title"))
        // The result's "Przejdź do pulpitu": the dashboard, rebuilt on the payment, shows the account's new balance and
        // the payment among the last operations.
        click("Przejdź do pulpitu")
        waitFor { texts().map { it.replace('\u00a0', ' ') }.let { "5 220,17 PLN" in it && "5 240,17 PLN" !in it && "-20,00 PLN" in it } }
        // The payments tab's basket, rebuilt on the payment too, no longer lists it.
        click("Płatności")
        waitFor { runCatching { click("Koszyk płatności") }; run(1); "Nie posiadasz żadnych płatności w koszyku" in texts() }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
