package pl.dorlelor.square.app.credits

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * A cash loan's repayment from the Kredyty tab: its cyclic repayment switched on ("Włącz") from the first account, the
 * summary with the next instalment, the PIN; the result (it was the generic close, which left the PIN screen up), whose
 * "Przejdź do kredytu" leads back to the loan's page (as it was built), and the loan, reopened, with the cyclic repayment on.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CreditCyclicRepaymentScreensTest {

    @Test
    fun theLoanIsRepaidEachMonthFromTheFirstAccount() {
        activateAndLogIn()
        click("Kredyty")
        tap("Kredyt Gotowkowy")
        waitForText("Cykliczna spłata kredytu")
        assertTrue("Wyłączona" in texts())
        click("Włącz")
        waitForText("Z tego konta będziemy pobierać środki na automatyczną spłatę rat Twojego kredytu.")
        assertTrue("61 1090 1014 0000 0712 1981 2874" in texts())
        click("Dalej")
        waitForText("Kwota najbliższej cyklicznej spłaty")
        assertTrue("1 106,37 PLN" in texts().map { it.replace('\u00a0', ' ').replace('\u202f', ' ') })
        click("Zatwierdź")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Ustawiliśmy cykliczną spłatę Twojego kredytu")
        run(1)
        click("Przejdź do kredytu")
        // Back on the loan's page, as it was built before the repayment.
        waitFor { texts().let { "Cykliczna spłata kredytu" in it && "Przejdź do kredytu" !in it } }
        ScreenDriver.activity.runOnUiThread { ScreenDriver.activity.onBackPressedDispatcher.onBackPressed() }
        run(1)
        click("Kredyty")
        tap("Kredyt Gotowkowy")
        waitFor { texts().let { "Jakie zalety ma cykliczna spłata kredytu?" in it && "Wyłączona" !in it && "Włącz" !in it } }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
