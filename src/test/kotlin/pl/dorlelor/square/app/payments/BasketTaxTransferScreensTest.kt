package pl.dorlelor.square.app.payments

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.fillTaxTransfer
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
 * A tax transfer saved for later, against the stand-in: the tax form filled in by picks, summarised and saved to the
 * basket instead of sent; the basket lists it, its details show the declaration, and its edit opens on the payment's
 * source account with the office's account and bank (the edit's source product is found by the payment's product id)
 * and its form type picked; the amount typed anew, summarised and saved; the basket lists it at the new amount.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BasketTaxTransferScreensTest {

    @Test
    fun aTaxTransferSavedForLaterIsListedInTheBasketAndEditedThere() {
        activateAndLogIn()
        val before = server.state.accounts.first().balance
        fillTaxTransfer()
        clickLast("Zapisz na później")
        waitForText("Przejdź do pulpitu")
        // Saved, not sent: the basket holds it as a tax transfer and no money moved.
        assertEquals(listOf("TAX_TRANSFER"), server.payments.waiting.map { it.str("category") })
        assertEquals("44051401359", server.payments.waiting.single().obj("us_info")!!.str("identifier_value"))
        assertEquals(before, server.state.accounts.first().balance)

        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
        // The result's screen is still leaving, its "Płatności" title first among the texts.
        waitFor { runCatching { click("Płatności") }.isSuccess }
        waitFor { runCatching { click("Koszyk płatności") }; run(1); texts().contains("Zaznacz wszystkie") }
        assertShown("Urzad Skarbowy Warszawa-Srodmiescie", "Przelew do Urzędu Skarbowego", "100,00 PLN")
        click("Urzad Skarbowy Warszawa-Srodmiescie")
        waitForText("Edytuj")
        assertShown("PIT37", "69 1010 1010 0165 4322 2200 0000", "PESEL", "44051401359", "2025")
        click("Edytuj")
        // The edit on the payment's account; the office's account is known to the transfer info, which names its bank.
        waitForText("Demo Bank")
        assertShown("Dane nadawcy", "61 1090 1014 0000 0712 1981 2874", "Numer rachunku organu podatkowego", "Numer PESEL")
        // The form type comes picked; the amount typed anew, summarised with the payer's and the office's names, saved.
        waitForText("PIT-37 Zeznanie roczne")
        type(3, "150,00")
        run(2)
        waitFor { if (texts().count { it == "Dalej" } == 1) clickLast("Dalej"); run(2); texts().contains("Podsumowanie") }
        assertShown("PIT-37 Zeznanie roczne", "Urzad Skarbowy Warszawa-Srodmiescie", "150,00 PLN", "2025")
        assertEquals("Jan Demo", texts().let { it[it.indexOf("Nazwa płatnika") + 1] })
        clickLast("Zapisz")
        // The edit's own result: the transfer is in the basket, a next transfer can be started.
        waitForText("Dodaliśmy Twoją transakcję do koszyka płatności")
        assertShown("Przejdź do koszyka płatności", "Kolejny przelew", "Przejdź do pulpitu")
        // Still in the basket, at the new amount, with the declaration as summarised; no money moved.
        assertEquals("150.00" to "Jan Demo", server.payments.waiting.single().let { it.obj("amount")!!.str("amount") to it.obj("us_info")!!.str("payer_name") })
        assertEquals(before, server.state.accounts.first().balance)
        // The result's "Przejdź do pulpitu" leads to the dashboard; the payments tab keeps the edit over the details,
        // and back from them the basket's row shows the new amount.
        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
        waitFor { runCatching { click("Płatności") }.isSuccess }
        waitFor {
            if (!texts().contains("Zaznacz wszystkie")) activity.onBackPressedDispatcher.onBackPressed()
            run(1)
            texts().map { it.replace('\u00a0', ' ') }.containsAll(listOf("Zaznacz wszystkie", "150,00 PLN"))
        }
        assertShown("Urzad Skarbowy Warszawa-Srodmiescie", "Przelew do Urzędu Skarbowego")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
