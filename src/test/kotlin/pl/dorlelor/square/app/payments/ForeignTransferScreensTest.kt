package pl.dorlelor.square.app.payments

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
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.openPaymentsHubOption
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import java.math.BigDecimal

/**
 * From the payments tab, against the stand-in: the phone top-up refused with its fields empty, then filled in (the phone,
 * the operator and one of its amounts picked, the terms ticked), summarised and confirmed with the PIN; from its result
 * another transfer, on the transfer form's foreign tab: the recipient's IBAN and address typed (the country follows the IBAN), the bank
 * searched by name in the bank picker and picked (its BIC, name and address fill the form), summarised with the
 * country and BIC, confirmed with the PIN; the source account is lower by the amount.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ForeignTransferScreensTest {

    @Test
    fun anEmptyTopUpIsRefusedThenATopUpAndAForeignTransferAreTypedSummarisedAndConfirmedWithThePin() {
        activateAndLogIn()
        val before = server.state.accounts.first().balance
        openPaymentsHubOption("Doładowanie telefonu", "Operator komórkowy")
        // The top-up refused empty: its phone, operator and terms marked (the operator picker's error is its rows' text).
        clickLast("Dalej")
        waitForText("Zaakceptuj regulamin aby przejść dalej.")
        assertEquals(2, texts().count { it == "Uzupełnij pole obowiązkowe" })
        type(1, "501234567")
        click("Operator komórkowy")
        click("Siec Pierwsza")
        // The operator's amounts are offered once it is picked; a tap on "Kwota" before they have come is lost, and the
        // user taps again.
        waitForText("Kwota")
        waitFor { if (texts().none { "25,00" in it }) click("Kwota"); run(1); texts().any { "25,00" in it } }
        click("25,00")
        // The terms' box reaches the form through a collector on a worker, and a tap before the form has settled may be
        // lost: the user goes on once it shows ticked, tapping it again.
        val terms = "transfer.prepaid.agreement_header.toggle"
        waitFor { if (!isOn(terms)) click(terms); run(1); isOn(terms) }
        // A tap while the form still settles the picks is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Data aktywacji") }
        // Amounts are drawn with non-breaking spaces.
        val summary = texts().map { it.replace('\u00a0', ' ') }
        assertTrue(summary.toString(), summary.containsAll(listOf("+48 501 234 567", "Siec Pierwsza", "25,00 PLN")))
        clickLast("Dalej")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Zrealizujemy Twój przelew na kwotę 25,00")
        assertEquals(before - BigDecimal("25.00"), server.state.accounts.first().balance)
        click("Kolejny przelew")
        // The form's tab row leads to the foreign transfer.
        waitFor { runCatching { click("Zagraniczny / walutowy") }; run(1); texts().contains("Numer BIC/SWIFT") }
        waitForText("Numer BIC/SWIFT")
        type(0, "Hans Schmidt")
        type(1, "DE89 3704 0044 0532 0130 00")
        type(2, "Hauptstrasse 1, Berlin")
        type(6, "Rechnung 7")
        type(7, "20,00")
        // The bank's search icon opens its picker, which searches from three letters typed; its search field is typed
        // into once the form below has left the screen.
        click("Wybierz nazwę banku")
        waitFor { texts().any { it.startsWith("Wpisz 3 znaki") } && texts().none { it == "Numer BIC/SWIFT" } }
        type(0, "Commerz")
        waitForText("COBADEFFXXX")
        click("Commerzbank")
        // The picked bank fills the form's BIC, bank name and address.
        waitFor { listOf("COBADEFFXXX", "Commerzbank").all { shown -> nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == shown } } }
        // A tap while the transfer info still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie") }
        assertTrue(texts().toString(), texts().containsAll(listOf("Niemcy", "89 3704 0044 0532 0130 00", "COBADEFFXXX", "Commerzbank")))
        // The summary's button takes a tap once the summary has settled.
        waitFor { runCatching { clickLast("Dalej") }; run(1); texts().any { it.contains("Podaj PIN") } }
        run(1)
        type(0, PIN)
        waitForText("Przelew przekazany")
        assertEquals(before - BigDecimal("45.00"), server.state.accounts.first().balance)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun close() = stopBackend()
    }
}
