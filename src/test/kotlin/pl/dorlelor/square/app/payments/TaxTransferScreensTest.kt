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
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.fillTaxTransfer
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/**
 * The tax transfer from the payments tab, against the stand-in: the form type and the tax office picked (the office's
 * account number is filled in), the payer's identifier type picked and its PESEL typed, the yearly period and its year
 * picked, the amount typed; summarised, confirmed with the PIN; the source account is lower by the amount, paid to the
 * office's account.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class TaxTransferScreensTest {

    @Test
    fun aTaxTransferIsFilledInByPicksSummarisedAndConfirmedWithThePin() {
        activateAndLogIn()
        val before = server.state.accounts.first().balance
        fillTaxTransfer()
        assertTrue(texts().toString(), texts().containsAll(listOf("PIT-37 Zeznanie roczne", OFFICE_ACCOUNT, "PESEL", "44051401359", "2025")))
        clickLast("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Przelew przekazany")
        assertEquals(before - BigDecimal("100.00"), server.state.accounts.first().balance)
        val booked = server.state.history.last()
        assertEquals(OFFICE_ACCOUNT.filter(Char::isDigit), booked.obj("recipient")?.obj("nrb")?.str("account_number"))
    }

    companion object {
        private const val OFFICE_ACCOUNT = "69 1010 1010 0165 4322 2200 0000"

        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
