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
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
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

/**
 * The VAT split payment in the company context, against the stand-in: the profile switched to the company, the
 * payments tab's VAT transfer with the company account and its VAT account under it; a VAT amount above the gross
 * amount refused on its field, then the recipient, amounts, invoice and the issuer's NIP typed; summarised, confirmed
 * with the PIN; the VAT part is paid from the VAT account, the rest from the company account.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class VatSplitScreensTest {

    @Test
    fun aSplitPaymentPaysTheVatFromTheVatAccount() {
        activateAndLogIn()
        switchToCompanyProfile()
        run(2)
        openPaymentsHubOption("Przelew VAT", "Kwota VAT")
        waitForText("Rachunek VAT")
        assertTrue(texts().toString(), texts().containsAll(listOf("Powiązany rachunek VAT:", "35 1140 2004 0000 3102 0135 5388")))
        type(0, "Hurtownia Nowak")
        type(1, "62 1020 1026 0000 0422 7020 9999")
        type(4, "123,00")
        type(5, "150,00")
        type(6, "FV 12/2026")
        type(7, "5260250274")
        clickLast("Dalej")
        waitForText("Kwota VAT nie może być większa od kwoty brutto.")
        assertTrue(texts().none { it == "Podsumowanie" })
        type(5, "23,00")
        // A tap while the transfer info still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie") }
        assertEquals(emptyList<String>(), listOf("Demo Serwis Jan Demo", "Hurtownia Nowak", "123,00 PLN", "23,00 PLN", "FV 12/2026", "5260250274") - texts().map { it.replace('\u00a0', ' ') }.toSet())
        clickLast("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Przelew przekazany")
        assertEquals(BigDecimal("48210.55"), server.state.account("acc-firma-1")!!.balance)
        assertEquals(BigDecimal("2277.00"), server.state.account("acc-firma-vat")!!.balance)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
