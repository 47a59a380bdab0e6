package pl.dorlelor.square.app.cards

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.openCard
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/** The cards of the home screen's Karty tab, against the stand-in: a debit card blocked and unblocked, its limits changed. */
/** A debit card's daily limits changed through its page's limits form, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CardLimitsScreensTest {

    @Test
    fun theDailyLimitsChangedOnTheFormHoldAtTheStandInOnceThePinConfirmsThem() {
        activateAndLogIn()
        click("Karty")
        openCard("Karta Debetowa Visa")
        waitForText("Dzienne limity")
        // The row's own text (the first match is the section's merged description).
        click("Dzienne limity", 1)
        waitForText("Ustawienia dziennych limitów karty")
        type(0, "3000")
        // Ten digits pasted behind the grouped "3 000" take the old ones' place: the field holds ten digits at most.
        type(0, "3 0001234567890")
        waitFor { nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "1 234 567 890" } }
        type(0, "3000")
        type(1, "1500")
        click("Zatwierdź")
        waitForText("Podaj PIN, aby potwierdzić operację")
        // The PIN field takes typing once the screen's fade-in has ended.
        run(1)
        type(0, PIN)
        waitForText("Zmieniliśmy Twoje dzienne limity transakcji")
        val limits = server.state.cards.first { it.str("id") == "card-1" }.obj("limits")!!
        assertEquals("3000.00", limits.obj("card_payments")!!.str("amount"))
        assertEquals("1500.00", limits.obj("atm_withdrawals")!!.str("amount"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
