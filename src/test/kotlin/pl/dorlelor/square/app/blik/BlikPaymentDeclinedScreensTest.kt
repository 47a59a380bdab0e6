package pl.dorlelor.square.app.blik

import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * A BLIK payment declined, against the stand-in: a shop's payment by the code the BLIK screen shows is declined
 * ("Anuluj", then "Tak"); the bank refuses it and books nothing, and the BLIK screen is back with its code spent. A
 * payment above the account's funds, by a new code, is refused for them; the refusal's "Zakończ" leads back to the BLIK
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikPaymentDeclinedScreensTest {

    @Test
    fun aPaymentByTheCodeIsDeclined() {
        activateAndLogIn()
        val account = server.state.account(server.state.blik.accountId)!!
        val before = account.balance
        val payment = server.state.blik.pay(server.state, openBlik(), BigDecimal("15.00"), "Sklep Obcy")!!
        waitForText("Sklep Obcy", 30)
        click("Anuluj")
        tap("Tak")
        waitForText("Upłynął czas ważności kodu")
        assertEquals("REJECTED", payment.status)
        assertEquals(before, account.balance)
        // A shop's payment above the account's funds, by a new code, is refused by the bank with the app's own message.
        back()
        server.state.blik.pay(server.state, newCode(), BigDecimal("9000.00"), "Sklep Drogi")!!
        waitForText("Sklep Drogi", 30)
        click("Zatwierdź")
        waitForText("Nie wykonaliśmy transakcji")
        assertEquals(before, account.balance)
        // Its "Zakończ" leaves the refused payment for the BLIK screen, its code spent.
        click("Zakończ")
        waitFor { texts().none { it == "Sklep Drogi" || it == "Zatwierdź" } && "Upłynął czas ważności kodu" in texts() }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
