package pl.dorlelor.square.app.payments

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
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/**
 * Standing orders from the payments tab, against the stand-in: the scheduled payments list shows the customer's order
 * on its next date; the hub's "Zlecenia stałe" lists it, a new one is added there by typing with the PIN, and the
 * first one's details show it; it is suspended and then ended, each with the PIN and its own result; after each the list
 * shows the orders as they now stand.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class StandingOrdersScreensTest {

    @Test
    fun aStandingOrderIsScheduledListedAddedSuspendedAndEndedWithThePin() {
        activateAndLogIn()
        click("Płatności")
        waitForText("Przelew krajowy")
        waitFor { runCatching { click("Zaplanowane") }; run(1); texts().contains("Zlecenie stałe") }
        assertShown("Spoldzielnia Mieszkaniowa", "850,00 PLN")

        waitFor { runCatching { click("Przelewy") }; run(1); texts().contains("Zlecenia stałe") }
        click("Zlecenia stałe")
        waitForText("Czynsz za mieszkanie")
        assertShown("Czynsz za mieszkanie", "Co 1 miesiąc")

        // A new order: its name, recipient, account number, title and amount typed; the rest as the form sets it.
        click("Dodaj nowe zlecenie stałe")
        waitForText("Nazwa zlecenia stałego")
        run(1)
        type(0, "Abonament")
        type(1, "Jan Nowak")
        type(2, "62 1020 1026 0000 0422 7020 9999")
        type(4, "Za internet")
        type(5, "49,99")
        // A tap while the bank's lookup still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie nowego zlecenia stałego") }
        assertShown("Abonament", "49,99 PLN", "Bank Przykladowy")
        // The account number's caption is the server's text, not its key.
        assertTrue(texts().toString(), "form" !in texts())
        clickLast("Zatwierdź")
        enterPin()
        waitForText("Zapisaliśmy Twoje zlecenie stałe o nazwie „Abonament”")
        val added = server.payments.standingOrders.single { it.str("name") == "Abonament" }
        assertEquals("49.99", added.obj("amount")?.str("amount"))
        click("Przejdź do listy zleceń")
        // The list is loaded again: both orders, each monthly.
        waitFor { texts().count { it == "Co 1 miesiąc" } == 2 }

        openFirstOrder()
        click("Zawieś")
        waitForText("Okres zawieszenia")
        clickLast("Dalej")
        enterPin()
        waitForText("Twoje zlecenie stałe zostało zawieszone.")
        assertEquals("SUSPENDED", server.payments.standingOrders.first().str("status"))
        click("Przejdź do listy zleceń")
        waitForText("Zawieszone")

        openFirstOrder()
        assertShown("Dane odbiorcy", "90 1240 0001 1111 0000 2222 3333", "Standardowy")
        click("Usuń zlecenie")
        waitForText("Czy na pewno chcesz usunąć zlecenie stałe?")
        clickLast("Tak")
        enterPin()
        waitForText("Twoje zlecenie stałe zostało usunięte z listy.")
        assertTrue(server.payments.standingOrders.none { it.str("name") == "Czynsz za mieszkanie" })
        click("Przejdź do listy zleceń")
        waitFor { "Czynsz za mieszkanie" !in texts() && "Abonament" in texts() }
    }

    private fun openFirstOrder() {
        waitForText("Czynsz za mieszkanie")
        click("Czynsz za mieszkanie")
        waitForText("Usuń zlecenie")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
