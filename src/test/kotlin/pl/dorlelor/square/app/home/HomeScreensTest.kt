package pl.dorlelor.square.app.home

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.ScreenTest
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.idle
import pl.dorlelor.square.app.ScreenDriver.keyboard
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.pullDown
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.switchToCompanyProfile
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText

/**
 * The home screen against the stand-in, from the login's dashboard: its products and last operations, an operation's
 * details and its PDF confirmation, an account's details pager, its blockades and its renaming, the history and its filter (one
 * account's list as a PDF), the
 * finances tab (a debit card's page, the deposits' PDF list, its offers), the header bar's profile, contact and notifications
 * (an operation's notification, dated, opens its details, an information is read and the bell counts it no more), my balance (an account left out, a period of
 * one's own picked in the calendar), the switch to the customer's
 * company context (its own operations and card) and back, and the offer's journey.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class HomeScreensTest {

    /** The texts on screen, amounts' grouping spaces as plain spaces. */
    private fun shown() = texts().map { it.replace('\u00A0', ' ').replace('\u202F', ' ') }

    private fun headerBarShown() = nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "header_bar.notifications" }

    /** The bell's badge: the unread notifications' count drawn on the header bar's notifications button. */
    private fun bell() = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "header_bar.notifications" }
        .let { b -> generateSequence(listOf(b)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten() }
        .firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") }

    private fun back() {
        activity.runOnUiThread { AppState.navigationController.goBack() }
        run(1)
    }

    private fun backHome() {
        back()
        // A back while the account page's task still runs is taken by its loading: the user presses it again.
        waitFor {
            if ("Ostatnie operacje" !in texts() && "Szczegóły konta" in texts()) back()
            "Ostatnie operacje" in texts()
        }
    }

    /** One activation and login for the home jobs, each of which starts from the dashboard. */
    @Test
    fun homeJobsFromTheDashboard() {
        activateAndLogIn()
        theDashboardShowsTheAccountsAndTheirLastOperations()
        anOperationOpensItsDetails()
        anAccountCardOpensItsDetailsPage()
        anAccountIsRenamedOnItsPageAndTheDashboardShowsTheNewName()
        theAccountsBlockadesAreListed()
        theHistoryListsTheOperationsOfTheLast90DaysAndFiltersThem()
        theHistoryOfOneAccountIsDownloadedAsAPdf()
        theFinancesTabSumsTheProductsByCurrency()
        theHeaderBarOpensProfileContactAndNotifications()
        myBalanceShowsTheIncomesAndExpensesOfTheCountedAccounts()
        theProfileSwitchesToTheCompanyContextAndBack()
        theDashboardsOfferOpensItsJourney()
    }

    private fun theDashboardShowsTheAccountsAndTheirLastOperations() {
        waitForText("Wspolnota Mieszkaniowa", 30)
        val shown = shown()
        val account = server.state.account("acc-1")!!
        assertEquals("5240.17", account.balance.toPlainString())
        assertTrue(shown.toString(), "Codzienne" in shown && "5 240,17 PLN" in shown && "12 000,00 PLN" in shown)
        // The last operations, newest first, as the stand-in's history holds them.
        assertTrue(shown.indexOf("Operacja kartą") < shown.indexOf("Wspolnota Mieszkaniowa"))
        assertTrue("-1 450,00 PLN" in shown)
        // The shortcut tiles the customer has.
        assertTrue(shown.toString(), "Moi odbiorcy" in shown && "Mój bilans" in shown)
    }

    private fun anOperationOpensItsDetails() {
        click("Wspolnota Mieszkaniowa")
        waitForText("Czynsz grudzien")
        assertTrue(shown().toString(), "49 1020 1026 0000 0422 7020 1111" in shown())
        // Its PDF confirmation, downloaded through the session and shared through the FileProvider.
        click("Potwierdzenie")
        waitForText("potwierdzenie_tr-1002.pdf")
        val pdf = File(activity.filesDir, "potwierdzenie_tr-1002.pdf").readText()
        assertTrue(pdf, pdf.startsWith("%PDF") && "Czynsz grudzien" in pdf && "-1450.00 PLN" in pdf)
        click("Udostępnij")
        run(1)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://pl.dorlelor.square.provider/files/potwierdzenie_tr-1002.pdf", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        back()
        backHome()
    }

    private fun anAccountCardOpensItsDetailsPage() {
        click("Codzienne")
        waitForText("Dostępne środki")
        val shown = shown()
        assertTrue(shown.toString(), "61 1090 1014 0000 0712 1981 2874" in shown && "Własna nazwa konta" in shown)
        assertEquals("1", shown[shown.indexOf("Liczba właścicieli") + 1])
        // The header bar is drawn on the tabs' first screens only.
        waitFor { !headerBarShown() }
    }

    private fun anAccountIsRenamedOnItsPageAndTheDashboardShowsTheNewName() {
        // An empty name is refused on the page; the stand-in keeps the old one. The name's "Edytuj" is the page's last
        // (the standing order's comes first).
        waitForText("Własna nazwa konta")
        run(1)
        click("Edytuj", texts().count { it == "Edytuj" } - 1)
        run(1)
        type(0, "")
        keyboard(true)
        click("Zapisz")
        waitForText("Nazwa własna nie może być pusta")
        assertEquals("Codzienne", server.state.account("acc-1")!!.seed["display_name"]!!.jsonPrimitive.content)
        click("Edytuj", texts().count { it == "Edytuj" } - 1)
        run(1)
        type(0, "Wakacje")
        keyboard(true)
        click("Zapisz")
        waitFor { server.state.account("acc-1")!!.seed["display_name"]!!.jsonPrimitive.content == "Wakacje" }
        keyboard(false)
        backHome()
        // The dashboard shows it once the user pulls it to refresh.
        pullDown()
        waitFor { texts().containsAll(listOf("Wakacje", "Zarządzaj", "Wspolnota Mieszkaniowa")) }
    }

    private fun theAccountsBlockadesAreListed() {
        click("Wakacje")
        waitForText("Dostępne środki")
        // The funds held by the card payment not yet booked, off the available funds.
        waitForText("Blokady")
        val page = shown()
        assertEquals(page.toString(), listOf("5 240,17 PLN", "120,00 PLN"), listOf(page[page.indexOf("Dostępne środki") + 1], page[page.indexOf("Blokady") + 1]))
        click("Blokady")
        // The account's blockades alone, not its booked operations.
        waitFor { shown().let { "-120,00 PLN" in it && "Szczegóły konta" !in it } }
        assertTrue(shown().toString(), "Wspolnota Mieszkaniowa" !in shown())
        click("Operacja kartą")
        waitForText("blokada")
        assertTrue(shown().toString(), "4111********1111" in shown())
        // A blockade has no confirmation to give.
        assertTrue(shown().toString(), "Potwierdzenie" !in shown())
        back()
        back()
        backHome()
    }

    private fun theHistoryListsTheOperationsOfTheLast90DaysAndFiltersThem() {
        click("Wszystkie")
        waitForText("Historia")
        // The history's own list (its blockade), not the dashboard's under it.
        waitForText("blokada")
        val shown = shown()
        assertTrue(shown.toString(), "Wspolnota Mieszkaniowa" in shown && "25,00 EUR" in shown && "6 800,00 PLN" in shown)
        // The filter: expenses from 100 PLN, of every account (the form starts with all of them picked).
        click("Filtruj")
        // The amount typed once the list's search field has gone with its screen.
        waitFor { "Rodzaj transakcji" in texts() && "Wyciągi" !in texts() }
        type(0, "100")
        run(1)
        click("Rodzaj transakcji")
        click("Wydatki")
        waitFor { "Wydatki" in texts() && "Wpływy" !in texts() }
        click("Pokaż", texts().count { it.startsWith("Pokaż") } - 1)
        waitForText("Wyczyść filtry")
        waitFor { shown().let { "-1 450,00 PLN" in it && "6 800,00 PLN" !in it && "-86,43 PLN" !in it && "25,00 EUR" !in it } }
        click("Wyczyść filtry")
        waitFor { "6 800,00 PLN" in shown() && "Wyczyść filtry" !in texts() }
        backHome()
    }

    private fun theHistoryOfOneAccountIsDownloadedAsAPdf() {
        click("Wszystkie")
        waitForText("blokada")
        click("Filtruj")
        waitFor { "Rodzaj transakcji" in texts() && "Wyciągi" !in texts() }
        // The list prints one product: every product's box cleared by "Wszystkie produkty"'s, then the first account's ticked.
        click("Typ produktu")
        click("transaction_history.filters.product.all.toggle")
        waitForText("Wybierz produkt")
        click("transaction_history_filters.product_0.toggle")
        waitForText("Typ produktu (1)")
        click("Pokaż", texts().count { it.startsWith("Pokaż") } - 1)
        waitFor { shown().let { "Wyczyść filtry" in it && "-1 450,00 PLN" in it && "25,00 EUR" !in it } }
        // The button's text comes second: the note above it names it.
        click("Pobierz listę transakcji", 1)
        waitForText("Lista transakcji")
        val pdf = File(activity.filesDir, "historia.pdf").readText()
        assertTrue(pdf, listOf("Czynsz grudzien", "Kwota: -1450.00 PLN", "Wynagrodzenie 11/2026").all { it in pdf } && "EUR" !in pdf)
        back()
        backHome()
    }

    private fun theFinancesTabSumsTheProductsByCurrency() {
        click("Finanse")
        waitForText("Karty debetowe")
        val sum = server.state.accounts.filter { it.currency == "PLN" }.sumOf { it.balance }
        assertEquals("17240.17", sum.toPlainString())
        assertTrue(texts().toString(), "17 240,17 PLN" in shown())
        // The offers for the customer are drawn: the insurance only, as he holds the rest.
        waitForText("Ochrona w podróży")
        // Its row opens the offers hub in the tab; left by back as it loads, the hub leaves none of its tabs behind.
        click("Ochrona w podróży")
        Thread.sleep(50)
        idle(50)
        back()
        waitFor { "Karty debetowe" in texts() && "Produkty bankowe" !in texts() }
        click("Ochrona w podróży")
        waitFor { texts().containsAll(listOf("Produkty bankowe", "Lokata na start", "Pulpit")) }
        back()
        waitForText("Karty debetowe")
        // A debit card's row opens the debit card's own page (it opened the credit card's).
        click("Karty debetowe")
        click("4111********1111")
        waitForText("Karta wydana do rachunku")
        assertTrue(shown().toString(), "Karta Debetowa Visa" in shown() && "Karta Kredytowa Mastercard" !in shown())
        back()
        // The list of the active deposits, as a PDF of the stand-in's deposits.
        click("Lokaty")
        click("Pobierz listę aktywnych lokat")
        waitForText("lista_lokat.pdf")
        val pdf = File(activity.filesDir, "lista_lokat.pdf").readText()
        assertTrue(pdf, listOf("Lokata 6M", "LOK/2026/0901/1", "Kwota: 10000.00 PLN", "Lokata 3M").all { it in pdf })
        back()
        click("Pulpit")
        waitForText("Ostatnie operacje")
    }

    private fun theHeaderBarOpensProfileContactAndNotifications() {
        click("header_bar.settings")
        waitForText("Ustawienia i profil użytkownika")
        backHome()
        assertTrue(headerBarShown())
        click("header_bar.messages")
        waitForText("Kontakt i pomoc")
        backHome()
        // The badge counts the stand-in's unread notifications.
        assertTrue(texts().toString(), "2" in shown())
        click("header_bar.notifications")
        // An operation's notification shows its amount as money and its date (the date's caption), and opens the
        // operation's details.
        waitForText("Uznanie rachunku")
        assertTrue(shown().toString(), "Kwota" in shown() && "6 800,00 PLN" in shown() && "1.12.2026 9:15" in shown())
        click("Uznanie rachunku")
        waitForText("Wynagrodzenie 11/2026")
        back()
        click("Informacje")
        tap("Nowy regulamin")
        waitFor { "2" in server.home.readNotifications }
        back()
        backHome()
        // The bell counts the read information no more.
        waitFor { bell() == "1" }
    }

    private fun myBalanceShowsTheIncomesAndExpensesOfTheCountedAccounts() {
        // The "Mój bilans" shortcut's button.
        click("Zobacz")
        waitFor { texts().containsAll(listOf("Przychody", "Wydatki", "Bilans")) }
        val shown = shown()
        assertTrue(shown.toString(), "Wybrane konta (2)" in shown && "Ostatni miesiąc" in shown)
        fun amount(label: String) = shown[shown.indexOf(label) + 1].removeSuffix(" PLN").replace(" ", "").replace(',', '.').toBigDecimal()
        assertEquals(amount("Przychody") - amount("Wydatki"), amount("Bilans"))
        // The savings account left out of the counted ones: last month's interest on it no longer counts.
        click("Wybrane konta")
        waitForText("Zaznacz wszystkie")
        val savings = nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[2]
        activity.runOnUiThread { savings.config[SemanticsActions.OnClick].action!!() }
        waitFor { shown().let { "Wybrane konta (1)" in it && it[it.indexOf("Przychody") + 1] == "0,00 PLN" } }
        // A period of one's own: this month from its first day to today, picked in the calendar.
        click("Ostatni miesiąc")
        tap("Własny")
        tap("Przedział dat")
        waitForText("Wybierz okres bilansu")
        click("date_picker.content.day_1")
        click("date_picker.content.today")
        click("Zatwierdź")
        waitFor { shown().let { "Przychody" in it && it[it.indexOf("Przychody") + 1] == "6 800,00 PLN" } }
        val custom = shown()
        assertEquals(custom.toString(), listOf("1 536,43 PLN", "5 263,57 PLN"), listOf(custom[custom.indexOf("Wydatki") + 1], custom[custom.indexOf("Bilans") + 1]))
        backHome()
    }

    private fun theProfileSwitchesToTheCompanyContextAndBack() {
        switchToCompanyProfile()
        // The dashboard of the new session: the company's account alone, asked for under its context.
        waitFor { shown().let { "Firmowe" in it && "48 310,55 PLN" in it && "Wakacje" !in it && "Lokaty" !in it } }
        assertTrue(server.state.inCompanyContext)
        // Its own last operations, and in its finances its accounts and its card alone.
        waitFor { shown().let { "Hurtownia Nowak Sp. j." in it && "-2 460,00 PLN" in it && "Wspolnota Mieszkaniowa" !in it } }
        click("Finanse")
        waitForText("Karty debetowe")
        click("Karty debetowe")
        waitForText("4556********7788")
        assertTrue(shown().toString(), "50 610,55 PLN" in shown() && "Lokaty" !in shown() && "4111********1111" !in shown())
        click("Pulpit")
        waitForText("Ostatnie operacje")
        click("header_bar.settings")
        waitForText("Twoje profile")
        click("Mój profil")
        waitFor { shown().let { "Wakacje" in it && "5 240,17 PLN" in it && "Firmowe" !in it } }
    }

    /** The dashboard's offer section: its proposal's "Sprawdź" opens the proposal's web journey. */
    private fun theDashboardsOfferOpensItsJourney() {
        tap("Sprawdź")
        waitFor { "https://wnioski.bank.invalid/proposals/CREDIT_ON_TRANSACTION" in server.proposals.journeys }
        waitFor { texts() == listOf("Raty na zakupy") }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun shutdown() = stopBackend()
    }
}
