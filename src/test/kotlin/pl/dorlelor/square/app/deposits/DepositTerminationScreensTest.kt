package pl.dorlelor.square.app.deposits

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
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForHome
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/** A deposit of the dashboard's Lokaty tab broken with the PIN, its money paid back to the account picked. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class DepositTerminationScreensTest {

    private fun balance() = server.state.accounts.first { it.id == "acc-1" }.balance

    @Test
    fun theDepositIsBrokenWithThePinAndItsMoneyGoesBackToTheAccount() {
        activateAndLogIn()
        val before = balance()
        click("Lokaty")
        tap("Lokata 6M")
        waitForText("Szczegóły lokaty")
        waitForText("Kwota lokaty")
        // The page takes taps once it has faded in.
        run(2)
        click("Zerwij")
        waitForText("Czy na pewno chcesz zerwać lokatę?")
        // The options' radio buttons: the money goes to an account of the customer's, the form's account picker shows.
        click("option_transfer_to_saving_account.toggle")
        // The choice reaches the form through a collector on a worker: the user goes on once it shows chosen.
        waitFor { isOn("option_transfer_to_saving_account.toggle") }
        waitForText("Rachunek do wypłaty środków")
        // The screen's one button proceeds (it read "Zrezygnuj"); the termination went to an error (a null field cast).
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić operację")
        assertTrue(server.state.deposits.any { it.str("id") == "dep-1" })
        run(1)
        type(0, PIN)
        // The success screen (it showed the not-completed one: the result mapper's two functions were crossed).
        waitForText("Zerwaliśmy Twoją lokatę")
        waitForText("61 1090 1014 0000 0712 1981 2874")
        assertTrue(server.state.deposits.none { it.str("id") == "dep-1" })
        assertEquals(before + BigDecimal("10000.00"), balance())
        run(1)
        click("Przejdź do pulpitu")
        waitForHome()
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
