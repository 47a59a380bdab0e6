package pl.dorlelor.square.app.services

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
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * The statements' settings tab of the account the seed allows it: the delivery as the stand-in holds it (monthly, in
 * electronic banking), changed to daily, summed up and confirmed with the PIN, to its own result, back to the list.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BillingsSettingsScreensTest {

    @Test
    fun theStatementsAreSetToComeDaily() {
        activateAndLogIn()
        click("Codzienne")
        waitForText("Dostępne środki")
        click("Wyciągi")
        waitForText("Lista wyciągów")
        click("Ustawienia")
        waitForText("Zapisz zmiany")
        assertShown("Częstotliwość dostarczania wyciągów", "Miesięczne", "Dzienne", "Bankowość elektroniczna", "Poczta tradycyjna")
        // The frequency's second radio ("Dzienne"; its text is a label beside it).
        fun daily() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }[1]
        activity.runOnUiThread { daily().config[SemanticsActions.OnClick].action!!() }
        // The choice reaches the form through a collector on a worker: the user waits until the radio shows it.
        waitFor { daily().config.let { it.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On || it.getOrNull(SemanticsProperties.Selected) == true } }
        click("Zapisz zmiany")
        waitForText("Podsumowanie ustawień")
        assertShown("Codzienne", "Dzienne", "Bankowość elektroniczna")
        click("Potwierdź zmiany")
        enterPin()
        waitForText("Ustawienia dla wyciągów i opłat zostały zmienione")
        assertEquals("DAY", server.services.billingSettings["acc-1"]!!.str("frequency_of_delivery"))
        assertEquals("ELECTRONIC_BANKING", server.services.billingSettings["acc-1"]!!.str("delivery_method"))
        click("Wróć do listy wyciągów")
        // The statements' list again, the summary, the PIN and the result left.
        waitFor { "Październik" in texts() && "Potwierdź zmiany" !in texts() }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
