package pl.dorlelor.square.app.services

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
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
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.click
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

/**
 * A currency exchange from the services tab, its agreement accepted first with the PIN: the form refuses an empty amount, then 100 EUR are bought from the
 * złoty account at the stand-in's ask, the reserved rate's summary is confirmed with the PIN, the result tells what
 * was exchanged and both balances move; its "Kolejna transakcja" opens another transaction's form (the exchange opened anew
 * in place of the one the result was reached from, as the order's and the notification's results do), and the history
 * lists the exchange with its details. Then an order
 * (100 EUR to buy at a set rate by a day picked in the calendar) is summarised, confirmed with the PIN, listed on the
 * orders' tab and cancelled from its edit form; a rate notification (200 EUR to sell, told by e-mail too) likewise
 * on the notifications' tab.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CurrencyExchangeScreensTest {

    @Test
    fun euroBoughtFromTheZlotyAccountIsBookedOnBothAccounts() {
        // The customer has yet to accept the exchange's agreement: the form asks for it first (unticked, it's refused).
        server.state.unacceptedAgreements += "CURRENCY_EXCHANGE_FX"
        activateAndLogIn()
        openTransactions()
        tap("Aktywuj kantor")
        waitForText("Akceptuję regulamin usługi Kantor")
        run(1)
        click("Dalej")
        waitForText("Uzupełnij pole obowiązkowe")
        val toggle = nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        activity.runOnUiThread { toggle.config[SemanticsActions.OnClick].action!!() }
        run(1)
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić aktywowanie kantoru")
        enterPin()
        waitForText("Operacja zakończona sukcesem")
        assertTrue(server.state.unacceptedAgreements.isEmpty())
        // Its button reloads the home; the services tab shows the exchange again, unbarred.
        click("Spróbuj ponownie")
        waitForText("Ostatnie operacje")
        click("Usługi")
        waitForText("Zarezerwuj kurs")
        assertTrue(texts().toString(), "Aktywuj kantor" !in texts())

        // No amount yet: the rate can't be reserved.
        assertTrue(runCatching { click("Zarezerwuj kurs") }.isFailure)
        assertTrue(server.services.exchanges.isEmpty())

        // The paying account is the złoty one, the euro account receives.
        // (The rates' tab beside it lists the accounts too.)
        val form = texts().let { it.drop(it.indexOf("Kupuję")) }
        val rows = listOf(form.indexOf("Z konta"), form.indexOfFirst { it.startsWith("Codzienne") },
            form.indexOf("Na konto"), form.indexOf("Konto Walutowe EUR"))
        assertEquals(form.toString(), rows.sorted(), rows)
        type(0, "100")
        waitForText("1 EUR = 4,3120 PLN")
        waitFor { runCatching { click("Zarezerwuj kurs") }.isSuccess }
        waitForText("Kurs zarezerwowany")
        click("Wymień")
        waitForText("Podaj PIN")
        // The PIN field takes typing once the screen's fade-in has ended.
        run(1)
        type(0, PIN)
        waitForText("Transakcja została wykonana")
        // Amounts are written with non-breaking spaces.
        val result = texts().map { it.replace('\u00a0', ' ') }
        assertEquals(result.toString(), listOf("Wymieniliśmy Twoje", "431,20 PLN", "na", "100,00 EUR", "po kursie", "4,3120 PLN"),
            result.dropWhile { it != "Wymieniliśmy Twoje" }.take(6))
        assertEquals("4808.97", server.state.account("acc-1")!!.balance.toPlainString())
        assertEquals("410.50", server.state.account("acc-3")!!.balance.toPlainString())

        // "Kolejna transakcja" opens the exchange again on its transaction form, with the balances moved.
        click("Kolejna transakcja")
        waitForOneExchange()
        waitForText("Zarezerwuj kurs")
        assertTrue(texts().toString(), texts().map { it.replace('\u00a0', ' ') }.containsAll(listOf("4 808,97 PLN", "410,50 EUR")))

        // The history (all types, the last 90 days) lists the exchange; its row opens on its details.
        click("Historia")
        waitForText("Zrealizowana")
        assertShown("Wszystkie", "Ostatnie 90 dni", "Transakcja", "100,00 EUR")
        click("Zrealizowana")
        waitForText("Numer transakcji")
        assertShown("Kupno", "1 EUR = 4,3120 PLN", server.services.exchanges.single().id, "Konto Osobiste", "Kwota w PLN", "431,20 PLN",
            "Konto Walutowe EUR")

        // An order: 100 EUR to buy at 4,10 by the picked day, summarised, confirmed with the PIN and listed.
        click("Zlecenia")
        tap("Złóż nowe zlecenie")
        waitForText("Złóż zlecenie")
        type(0, "100")
        waitForText("1 EUR = 4,3120 PLN")
        type(2, "4,10")
        val day = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek.value <= 5 }.plusDays(7)
        val shown = day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        click("Data ważności zlecenia")
        waitForText("Zatwierdź")
        if (day.month != LocalDate.now().month) click("date_picker.header.right_chevron")
        click("date_picker.content.day_${day.dayOfMonth}")
        click("Zatwierdź")
        waitForText(shown)
        run(1)
        click("Złóż zlecenie")
        waitForText("Podsumowanie zlecenia")
        assertShown("Chcesz kupić", "100,00 EUR", "410,00 PLN", "1 EUR = 4,1000 PLN", shown, "Powiadomienie w aplikacji mobilnej")
        click("Potwierdź")
        enterPin()
        waitForText("Ustawiliśmy zlecenie")
        val order = server.services.orders.single()
        assertEquals("ORDER", order.type)
        assertTrue(order.confirmed)
        click("Nowe zlecenie")
        waitForOneExchange()
        waitForText("Aktywne zlecenia")
        waitForText("Data ważności: $shown")
        assertShown("Kupno", "100,00 EUR")

        // It is cancelled from its edit form.
        click("Kupno")
        tap("Usuń zlecenie")
        waitForText("Czy na pewno chcesz usunąć zlecenie?")
        click("Usuń", texts().count { "Usuń" in it } - 1)
        waitForText("Aktualnie nie masz żadnego zlecenia.")
        assertTrue(server.services.orders.isEmpty())

        // A rate notification: selling 200 EUR at 4,40, told by e-mail too; listed, then removed.
        click("Powiadomienia")
        tap("Zamów nowe powiadomienie")
        waitForText("Zamów powiadomienie")
        click("Zamień miejscami")
        waitFor { texts().let { it.indexOf("Sprzedaję") < it.indexOf("EUR") } }
        type(1, "200")
        waitForText("1 EUR = 4,2180 PLN")
        type(2, "4,40")
        tickBox(1)
        run(1)
        click("Zamów powiadomienie")
        waitForText("Chcesz sprzedać")
        assertShown("200,00 EUR", "880,00 PLN", "1 EUR = 4,4000 PLN", "E-mail")
        click("Potwierdź")
        enterPin()
        waitForText("Ustawiliśmy powiadomienie")
        assertEquals("NOTIFICATION", server.services.orders.single().type)
        click("Nowe powiadomienie")
        waitForOneExchange()
        waitForText("Aktywne powiadomienia")
        waitForText("Sprzedaż")
        assertShown("200,00 EUR")
        click("Sprzedaż")
        tap("Usuń powiadomienie")
        waitForText("Czy na pewno chcesz usunąć powiadomienie?")
        click("Usuń", texts().count { "Usuń" in it } - 1)
        waitForText("Aktualnie nie masz żadnego powiadomienia.")
        assertTrue(server.services.orders.isEmpty())
    }

    /** The services tab's "Mój kantor", on its transaction form. */
    private fun openTransactions() {
        click("Usługi")
        tap("Mój kantor")
        // The services tab's texts name transactions too: the exchange's tabs first.
        waitFor { "Kursy" in texts() }
        waitFor { texts().first() == "Kantor" }  // the bar shows the screen's own title
        run(1)
        tap("Transakcje")
    }

    /**
     * A result's button opened the exchange in place of the one it was reached from: its title over one row of tabs
     * (each tab's title is read twice), in the services' tab of the home; the one it replaces leaves as it slides in.
     */
    private fun waitForOneExchange() = waitFor {
        texts().let { it.take(2) == listOf("Kantor", "Kursy") && it.count { t -> t == "Kursy" } == 2 && "Usługi" in it }
    }

    /** Ticks the [index]th box (its label beside it takes no taps) and waits until it shows ticked. */
    private fun tickBox(index: Int) {
        fun box() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox }[index]
        activity.runOnUiThread { box().config[SemanticsActions.OnClick].action!!() }
        waitFor { box().config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
