package pl.dorlelor.square.app.cards

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.openCard
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import java.math.BigDecimal

/** A credit card repaid from the Karty tab with its minimal amount, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CreditCardRepaymentScreensTest {

    private fun balance() = server.state.accounts.first { it.id == "acc-1" }.balance

    /**
     * Taps the [index]th radio button on screen (the option rows' texts are not the tappable part) and waits, as a user
     * does, until it shows selected: the choice reaches the form through a collector on a worker, and a tap before the
     * form has settled may be lost; the user taps again (a selected radio takes no tap).
     */
    private fun tapRadio(index: Int) {
        fun radio() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }[index]
        fun selected() = radio().config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On
        waitFor {
            if (!selected()) activity.runOnUiThread { radio().config[SemanticsActions.OnClick].action!!() }
            run(1)
            selected()
        }
    }

    @Test
    fun theMinimalAmountIsRepaidFromTheAccountAndTheResultLeadsBackToTheCard() {
        activateAndLogIn()
        val before = balance()
        click("Karty")
        openCard("Karta Kredytowa Mastercard")
        waitForText("Całkowite zadłużenie")
        click("Spłać")
        waitForText("Opcja spłaty")
        // The form's options: the minimal amount, the whole debt, any amount.
        tapRadio(0)
        click("Spłać")
        waitForText("Sprawdź ponownie wprowadzone dane przed realizacją spłaty karty.")
        click("Zatwierdź")
        waitForText("Przyjęliśmy dyspozycję spłaty Twojej karty kredytowej o numerze 5500********0004")
        waitForText("Kwota spłaty wynosi 62,52")
        assertEquals(before - BigDecimal("62.52"), balance())
        // The result's first button goes back to the card's page, once the screen has faded in.
        run(1)
        click("Przejdź do karty")
        waitForText("Szczegóły rozliczeń")
        waitForText("Zablokuj czasowo")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
