package pl.dorlelor.square.app.deposits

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
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/** The account a deposit's interest is paid to and the day it is paid on, each changed from its page with the PIN, then shown on the page. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class DepositInterestAccountScreensTest {

    private fun deposit() = server.state.deposits.first { it.str("id") == "dep-2" }

    private fun interestAccount() = deposit().obj("money_out_account")?.obj("account_number")?.str("account_number")

    private fun openDeposit() {
        click("Lokaty")
        tap("Lokata 3M")
        waitForText("Rachunek do wypłaty odsetek")
        run(2)
    }

    /** The title of the page's row captioned [caption] (the row's account). */
    private fun rowAfter(caption: String) = texts().let { it[it.indexOf(caption) + 1] }

    @Test
    fun theInterestAccountAndDayAreChangedWithThePinAndThePageShowsThem() {
        activateAndLogIn()
        openDeposit()
        assertEquals("Codzienne", rowAfter("Rachunek do wypłaty odsetek"))
        // The rows' "Zmień": renewal, interest payments, interest account, payout account.
        click("Zmień", 2)
        waitForText("Zmiana rachunku do wypłaty odsetek")
        run(1)
        click("interest_account_0")
        tap("Konto Oszczednosciowe")
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić zmiane rachunku do wypłaty odsetek dla lokaty")
        assertEquals("61109010140000071219812874", interestAccount())
        run(1)
        type(0, PIN)
        waitForText("Zmieniliśmy poprawnie numer rachunku do wypłaty odsetek.")
        assertEquals("27114020040000300201355387", interestAccount())
        run(1)
        // Back on the page, the interest row shows the account the interest goes to (it showed the payout account,
        // and the payout row this one), at once.
        click("Przejdź do lokaty")
        waitForText("Szczegóły lokaty")
        assertEquals("Konto Oszczednosciowe", rowAfter("Rachunek do wypłaty odsetek"))
        assertEquals("Codzienne", rowAfter("Rachunek do zwrotu środków"))

        // The interest then paid on a chosen day of the month.
        click("Zmień", 1)
        waitForText("Częstotliwość")
        run(1)
        click("Ostatni dzień miesiąca")
        click("Własna")
        click("Wybrany dzień miesiąca")
        click("15")
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić zmianę częstotliwości wypłaty odsetek na lokacie")
        run(1)
        type(0, PIN)
        waitForText("Odsetki z Twojej lokaty wypłacimy 15 dnia każdego miesiąca.")
        assertEquals("FIXED_DAY 15", deposit().let { "${it.str("interest_payments")} ${it["interest_payments_day"]}" })
        click("Przejdź do lokaty")
        waitForText("Wybrany dzień miesiąca: 15")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
