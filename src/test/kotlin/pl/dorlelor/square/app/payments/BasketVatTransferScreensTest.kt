package pl.dorlelor.square.app.payments

import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.openPaymentsHubOption
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.switchToCompanyProfile
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/**
 * A VAT split payment saved for later in the company context, against the stand-in: the form typed in, summarised and
 * saved to the basket instead of sent; in the basket its details, then its edit on the company account with its VAT
 * account (found by the payment's product id), the gross amount typed anew, summarised and saved; nothing moves.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BasketVatTransferScreensTest {

    private fun waiting() = server.payments.waiting.single()

    @Test
    fun aSplitPaymentSavedForLaterIsEditedInTheBasketWithItsVatAccount() {
        activateAndLogIn()
        switchToCompanyProfile()
        run(2)
        openPaymentsHubOption("Przelew VAT", "Kwota VAT")
        waitForText("Rachunek VAT")
        type(0, "Hurtownia Nowak")
        type(1, "62 1020 1026 0000 0422 7020 9999")
        type(4, "123,00")
        type(5, "23,00")
        type(6, "FV 12/2026")
        type(7, "5260250274")
        // A tap while the transfer info still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie") }
        clickLast("Zapisz na później")
        waitForText("Przejdź do pulpitu")
        assertEquals("VAT_TRANSFER" to "123.00", waiting().str("category") to waiting().obj("amount")!!.str("amount"))

        click("Przejdź do pulpitu")
        // The result's screen is still leaving, its "Płatności" title first among the texts.
        waitFor { runCatching { click("Płatności") }; run(1); texts().contains("Koszyk płatności") }
        waitFor { runCatching { click("Koszyk płatności") }; run(1); texts().contains("Zaznacz wszystkie") }
        assertShown("Hurtownia Nowak", "Przelew VAT", "123,00 PLN")
        click("Hurtownia Nowak")
        waitForText("Edytuj")
        assertShown("Kwota brutto", "123,00 PLN", "Kwota VAT", "23,00 PLN", "FV 12/2026", "5260250274")
        click("Edytuj")
        // The edit on the company account and, under it, its VAT account.
        waitFor { texts().containsAll(listOf("Dane Odbiorcy", "35 1140 2004 0000 3102 0135 5388")) }
        assertShown("70 1140 2004 0000 3002 0135 5389", "Rachunek VAT", "2 300,00 PLN")
        type(0, "150,00")
        run(2)
        // A tap while the form still takes the amount is lost; the user taps again while the form alone shows "Dalej".
        waitFor { if (texts().count { it == "Dalej" } == 1) clickLast("Dalej"); run(2); texts().contains("Podsumowanie") }
        assertShown("Hurtownia Nowak", "150,00 PLN", "23,00 PLN", "FV 12/2026")
        clickLast("Zapisz")
        // The edit's own result: the transfer is in the basket, a next transfer can be started.
        waitForText("Dodaliśmy Twoją transakcję do koszyka płatności")
        assertShown("Przejdź do koszyka płatności", "Kolejny przelew", "Przejdź do pulpitu")
        // Still in the basket, at the new gross amount; no money moved.
        assertEquals(listOf("150.00", "23.00"), listOf(waiting().obj("amount")!!.str("amount"), waiting().obj("vat_amount")!!.str("amount")))
        assertEquals(BigDecimal("48310.55"), server.state.account("acc-firma-1")!!.balance)
        assertEquals(BigDecimal("2300.00"), server.state.account("acc-firma-vat")!!.balance)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
