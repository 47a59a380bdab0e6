package pl.dorlelor.square.app.proposals

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.nodes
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
import stubs.backend.str

/**
 * The offers hub after login, from the tab bar's "Wnioski": the stand-in's offers (a deposit with its variants, an
 * account in a collapsed section), the application in progress with its expiry, and the submitted one under "Historia".
 * Then the deposit offer's application: its form (an amount below the offer's minimum is refused, the expected
 * interest shown for the amount), the summary, the deposit opened, the money moved from the paying account and the new
 * deposit among the finances' deposits; back on "Wnioski", the hub shows its offers, not the finished form. Last, the
 * application in progress goes on ("Dokończ") in its web journey.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ProposalHubScreensTest {

    @Test
    fun theHubShowsTheStandInsOffersAndApplications() {
        activateAndLogIn()
        click("Wnioski")
        // The offers' variants come after their cards.
        waitFor { texts().containsAll(listOf("Lokata na start", "5,00%", "Dokończ")) }
        val shown = texts()
        listOf("Produkty bankowe", "Oszczędności", "5,00%", "3 miesiące", "6 miesięcy", "Załóż lokatę", "Konta",
            "Konto Oszczednosciowe", "Wersja robocza", "Dni do wygaśnięcia wniosku: 14", "Dokończ")
            .forEach { assertTrue(it, it in shown) }

        click("Historia")
        waitForText("Karta kredytowa")
        assertTrue(texts().containsAll(listOf("Złożony", "Data złożenia wniosku: 20.11.2026")))

        // The section's header is the last "Konta": the offers' tags come before it.
        click("Konta", texts().count { it == "Konta" } - 1)
        waitForText("Konto walutowe EUR")
        assertTrue(texts().contains("Otwórz konto"))

        click("Załóż lokatę")
        waitForText("Kwota lokaty")
        // The amount follows the paying account: it is typed once the account is picked.
        click("Wybierz konto")
        waitForText("Codzienne")
        // The list takes taps once it has opened.
        run(1)
        click("Codzienne")
        run(1)
        type(0, "500")
        click("agreements_check_all.toggle")
        // The user goes on once the agreements show ticked (the ticks reach the form through collectors on a worker).
        waitFor { isOn("agreements_check_all.toggle") && allTicked() }
        click("Dalej")
        waitForText("Minimalna kwota to 1\u00A0000,00")
        type(0, "2000")
        run(1)
        // The interest the bank expects the amount to earn over the picked period shows in the form.
        waitFor { nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "25,00" } }
        click("Dalej")
        waitForText("Podsumowanie")
        assertTrue(texts().containsAll(listOf("2\u00A0000,00\u00A0PLN", "3 miesiące", "5.00 %")))
        click("Dalej", texts().count { it == "Dalej" } - 1)
        waitForText("Przyjęliśmy wniosek o założenie lokaty na kwotę 2\u00A0000,00\u00A0PLN.")
        val opened = server.state.deposits.last()
        assertEquals("Lokata na start", opened.str("product_name"))
        assertEquals("3240.17", server.state.account("acc-1")!!.balance.toPlainString())

        click("Przejdź do pulpitu")
        tap("Finanse")
        waitForText("Karty debetowe")
        // The dashboard's own "Lokaty" goes once the finances have come in.
        run(2)
        click("Lokaty")
        waitForText("Kwota lokaty: 2\u00A0000,00\u00A0PLN")
        assertTrue(texts().contains("Lokata na start"))

        // The finished deposit's form has left the hub's tab, which shows the offers again. The application in progress
        // goes on in its web journey, resolved by the stand-in from the application's path.
        click("Wnioski")
        waitForText("Dokończ")
        assertTrue(texts().toString(), "Kwota lokaty" !in texts())
        run(1)
        click("Dokończ")
        waitFor { texts() == listOf("Konto Oszczednosciowe") }
        assertEquals(listOf("https://wnioski.bank.invalid/proposals/konto-oszczednosciowe-1"), server.proposals.journeys.keys.toList())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun backendDown() = stopBackend()
    }
}
