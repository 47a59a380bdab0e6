package pl.dorlelor.square.app.payments

import org.junit.AfterClass
import org.junit.Assert.assertTrue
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
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * Standing orders from the payments tab, against the stand-in: the scheduled payments list shows the customer's order
 * on its next date; the hub's "Zlecenia stałe" lists it, its details show it, and it is ended with the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class StandingOrdersScreensTest {

    @Test
    fun aStandingOrderIsScheduledListedShownAndEndedWithThePin() {
        activateAndLogIn()
        click("Płatności")
        waitForText("Przelew krajowy")
        waitFor { runCatching { click("Zaplanowane") }; run(1); texts().contains("Zlecenie stałe") }
        assertShown("Spoldzielnia Mieszkaniowa", "850,00 PLN")

        waitFor { runCatching { click("Przelewy") }; run(1); texts().contains("Zlecenia stałe") }
        click("Zlecenia stałe")
        waitForText("Czynsz za mieszkanie")
        assertShown("Czynsz za mieszkanie", "Co 1 miesiąc")
        click("Czynsz za mieszkanie")
        waitForText("Usuń zlecenie")
        assertShown("Dane odbiorcy", "90 1240 0001 1111 0000 2222 3333", "Standardowy")
        click("Usuń zlecenie")
        waitForText("Czy na pewno chcesz usunąć zlecenie stałe?")
        clickLast("Tak")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitFor { server.payments.standingOrders.isEmpty() }
    }

    // Amounts and dates are drawn with non-breaking spaces.
    private fun assertShown(vararg text: String) {
        val shown = texts().map { it.replace('\u00a0', ' ') }
        text.forEach { assertTrue("$it: $shown", it in shown) }
    }

    private fun clickLast(text: String) = click(text, texts().count { it == text } - 1)

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
