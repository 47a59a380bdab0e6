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
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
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
        openPaymentsHubOption("Przelew do Urzędu Skarbowego", "Typ formularza")
        click("transfer.tax.form_type.picker")
        // A tap while the options' sheet still slides in is lost; the user taps again until it closes.
        waitForText("PIT37")
        waitFor { runCatching { click("PIT37") }; run(1); "Wybierz typ formularza" !in texts() }
        click("transfer.tax.tax_office_name.picker")
        tap("Warszawa-Srodmiescie")
        waitForText("Numer rachunku organu podatkowego")
        // The identifier's type row (its caption) opens its options; the picked type's number field shows.
        click("Typ identyfikatora uzupełniającego.caption")
        tap("PESEL")
        waitForText("Numer PESEL")
        type(1, "44051401359")
        click("Okres rozliczenia")
        tap("Rok")
        // The yearly period shows the year's picker under the period's.
        waitFor { texts().count { it == "Rok" } == 2 }
        click("Rok", 1)
        tap("2025")
        type(4, "100,00")
        // A tap while the transfer info still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie") }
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
