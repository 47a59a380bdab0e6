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
import pl.dorlelor.square.app.ScreenDriver.waitForHome
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/** The account a deposit's interest is paid to, changed from its page with the PIN, then shown on the page. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class DepositInterestAccountScreensTest {

    private fun interestAccount() = server.state.deposits.first { it.str("id") == "dep-2" }
        .obj("money_out_account")?.obj("account_number")?.str("account_number")

    private fun openDeposit() {
        click("Lokaty")
        tap("Lokata 3M")
        waitForText("Rachunek do wypłaty odsetek")
        run(2)
    }

    /** The title of the page's row captioned [caption] (the row's account). */
    private fun rowAfter(caption: String) = texts().let { it[it.indexOf(caption) + 1] }

    @Test
    fun theInterestAccountIsChangedWithThePinAndThePageShowsIt() {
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
        click("Przejdź do pulpitu")
        waitForHome()
        // The interest row shows the account the interest goes to (it showed the payout account, and the payout row
        // this one).
        openDeposit()
        assertEquals("Konto Oszczednosciowe", rowAfter("Rachunek do wypłaty odsetek"))
        assertEquals("Codzienne", rowAfter("Rachunek do zwrotu środków"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
