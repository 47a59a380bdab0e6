package pl.dorlelor.square.app.cards

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.openCard
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * A credit card's purchase spread into instalments: the card's "Moje raty" (none yet), "Rozłóż na raty", an own
 * instalment count left empty (refused on the form), six instalments and the first purchase ticked; the stand-in's
 * summary (the purchase with its commission, monthly), the confirmation's summary, the PIN and the result, which
 * leads back to the card; its page's instalments' sum then follows, and "Moje raty" lists the spread purchase, whose
 * accordion opens its rows.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CreditCardInstalmentsScreensTest {

    /**
     * Taps the [index]th control of [role] on screen (the option rows' texts are not the tappable part) and waits, as a
     * user does, until it shows chosen: the choice reaches the form through the box's collector on a worker.
     */
    private fun tapRole(role: Role, index: Int) {
        fun control() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == role }[index]
        activity.runOnUiThread { control().config[SemanticsActions.OnClick].action!!() }
        waitFor { control().config.let { it.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On || it.getOrNull(SemanticsProperties.Selected) == true } }
    }

    private fun shown() = texts().map { it.replace('\u00a0', ' ').replace('\u202f', ' ') }

    @Test
    fun aPurchaseIsSpreadIntoSixInstalments() {
        activateAndLogIn()
        click("Karty")
        openCard("Karta Kredytowa Mastercard")
        waitForText("Moje raty")
        // The section's row, tagged by its texts' key (its title isn't the tappable part).
        click("card.credit.instalments")
        waitForText("Lista transakcji rozłożonych na raty")
        click("Rozłóż na raty")
        waitForText("Wskaż transakcje, które chcesz rozłożyć na raty")
        assertTrue(listOf("3.12.2026", "899,00 PLN", "9.12.2026", "351,40 PLN").all { it in shown() })
        // An own instalment count left empty is refused on the form; six instalments then.
        tapRole(Role.RadioButton, 2)
        tapRole(Role.Checkbox, 0)
        clickLast("Rozłóż na raty")
        waitForText("Uzupełnij pole obowiązkowe")
        assertTrue(shown().toString(), "Wystąpił błąd podczas ładowania danych." !in shown())
        tapRole(Role.RadioButton, 0)
        // The selection is summed at the stand-in once it has stood still for a second.
        run(3)
        waitForText("Wysokość raty")
        listOf("152,08 PLN", "13,49 PLN", "25.01.2027").forEach { assertTrue(it, it in shown()) }
        clickLast("Rozłóż na raty")
        waitForText("Sprawdź ponownie wprowadzone dane przed rozłożeniem transakcji na raty.")
        click("Zatwierdź")
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Rozłożyliśmy na raty transakcje")
        assertTrue("Rozłożyliśmy na raty transakcje na łączną kwotę 899,00 PLN." in shown())
        // The result's "Przejdź do karty": the card's page, not the spread's form.
        click("Przejdź do karty")
        waitFor { "Przejdź do karty" !in texts() && "Moje raty" in shown() && "Wskaż transakcje, które chcesz rozłożyć na raty" !in shown() }
        // The card's page follows the spread: its instalments' sum is what is left to repay (six of 152,08 PLN).
        waitFor { shown().windowed(2).any { it == listOf("Suma rat", "912,48 PLN") } }
        // "Moje raty" lists the spread purchase, its remaining amount and progress; tapped, it opens its rows.
        click("card.credit.instalments")
        waitForText("RTV EURO AGD WARSZAWA")
        assertTrue(shown().toString(), listOf("Spłacono rat: 0 z 6", "912,48 PLN").all { it in shown() } && "Kwota transakcji" !in shown())
        assertTrue(shown().toString(), shown().windowed(2).containsAll(listOf(listOf("Liczba transakcji", "1"),
            listOf("Rata miesięczna", "152,08 PLN"), listOf("Pozostało do spłaty", "912,48 PLN"))))
        click("RTV EURO AGD WARSZAWA")
        waitForText("Kwota transakcji")
        assertTrue(shown().toString(), shown().windowed(2).containsAll(listOf(listOf("Data zaksięgowania transakcji", "3.12.2026"),
            listOf("Kwota raty", "152,08 PLN"), listOf("Kwota transakcji", "899,00 PLN"), listOf("Pozostało do spłaty", "912,48 PLN"))))
        // Back on the card's page, its tabs answer.
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Suma rat")
        click("Finanse")
        waitFor { "Suma rat" !in shown() && "Finanse" in shown() }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
