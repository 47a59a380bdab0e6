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
 * The own VAT transfer in the company context, against the stand-in: the profile switched to the company, the
 * payments tab's own VAT transfer between the company's two accounts, each with its VAT account under it; the amount
 * (in PLN) and the NIP typed, summarised, sent; the money moves from one VAT account to the other.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class OwnVatTransferScreensTest {

    @Test
    fun anOwnVatTransferMovesMoneyBetweenTheVatAccounts() {
        activateAndLogIn()
        switchToCompanyProfile()
        run(2)
        openPaymentsHubOption("Przelew własny VAT", "Rachunek VAT Plus")
        val form = texts()
        assertTrue(form.toString(), form.containsAll(listOf("Powiązany rachunek VAT", "35 1140 2004 0000 3102 0135 5388", "51 1140 2004 0000 3102 0135 5391")))
        assertEquals("PLN", form[form.indexOf("Kwota VAT") + 1])
        type(0, "100,00")
        type(1, "5260250274")
        // A tap while the transfer info still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie") }
        assertEquals(emptyList<String>(), listOf("Rachunek VAT", "Rachunek VAT Plus", "100,00 PLN", "5260250274") - texts().map { it.replace('\u00a0', ' ') }.toSet())
        clickLast("Dalej")
        waitForText("Przelew przekazany")
        assertEquals(BigDecimal("2200.00"), server.state.account("acc-firma-vat")!!.balance)
        assertEquals(BigDecimal("100.00"), server.state.account("acc-firma-vat-2")!!.balance)
        assertEquals(BigDecimal("48310.55"), server.state.account("acc-firma-1")!!.balance)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
