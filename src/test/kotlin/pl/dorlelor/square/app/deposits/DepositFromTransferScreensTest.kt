package pl.dorlelor.square.app.deposits

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.allTicked
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.startDomesticTransfer
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/**
 * A deposit opened from an account: a transfer of 2 000 PLN out of the bank meets the customer's keep-client deposit
 * offer at its check; the offer's form starts with the transfer's account and amount, and the deposit is opened with
 * that account's money. The result's "Nowa lokata" opens the offers on their savings section, whose deposit offer opens a
 * new deposit's form.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class DepositFromTransferScreensTest {

    @Test
    fun aTransferOutOfTheBankOpensADepositFromItsAccount() {
        activateAndLogIn()
        startDomesticTransfer()
        type(4, "2000")
        run(2)
        click("Dalej")
        waitForText("Oferta specjalna")
        listOf("Lokata na start", "5,00%", "3 miesiące", "Kontynuuj przelew").forEach { assertTrue(it, it in texts()) }
        click("Aktywuj ofertę")
        waitForText("Kwota lokaty")
        run(2)
        assertTrue("61 1090 1014 0000 0712 1981 2874" in texts())
        click("agreements_check_all.toggle")
        // The user goes on once the agreements show ticked (the ticks reach the form through collectors on a worker).
        waitFor { isOn("agreements_check_all.toggle") && allTicked() }
        click("Dalej")
        waitForText("Podsumowanie")
        assertTrue("2\u00A0000,00\u00A0PLN" in texts())
        click("Dalej", texts().count { it == "Dalej" } - 1)
        waitForText("Przyjęliśmy wniosek o założenie lokaty na kwotę 2\u00A0000,00\u00A0PLN.")
        val deposit = server.state.deposits.last()
        assertEquals("Lokata na start", deposit.str("product_name"))
        assertEquals("2000.00", deposit.obj("balance")!!.str("amount"))
        assertEquals("3240.17", server.state.account("acc-1")!!.balance.toPlainString())
        // From a transfer's offer, the result's "Nowa lokata" opens the offers on their savings section.
        clickLast("Nowa lokata")
        waitForText("Załóż lokatę")
        assertShown("Oszczędności", "Lokata na start", "Lokata na 3 lub 6 miesięcy")
        click("Załóż lokatę")
        waitForText("Wybierz konto")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
