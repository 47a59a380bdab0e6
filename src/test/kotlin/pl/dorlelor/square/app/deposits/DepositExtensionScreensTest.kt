package pl.dorlelor.square.app.deposits

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/** A deposit extended from its page into an offer, its amount emptied once (refused), then its money in the new deposit. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class DepositExtensionScreensTest {

    /** The text of the form's first field, the amount. */
    private fun amount() = nodes().firstNotNullOf { it.config.getOrNull(SemanticsProperties.EditableText) }.text

    @Test
    fun theDepositIsExtendedWithItsMoney() {
        activateAndLogIn()
        click("Lokaty")
        tap("Lokata 3M")
        waitForText("Kwota lokaty")
        run(2)
        click("Przedłuż lokatę")
        tap("Zatwierdź")
        // The offers a deposit can be extended into: the offer's "Załóż lokatę".
        tap("Załóż lokatę")
        waitForText("Przedłużenie lokaty")
        run(1)
        // The amount starts with the deposit's money (the form emptied it as it started).
        assertEquals("5000.00", amount())
        click("Wybierz konto")
        run(1)
        click("Codzienne")
        // The general box reaches the form through a collector on a worker, and a tap before the form has settled may be
        // lost: the user goes on once it shows ticked, tapping it again.
        val all = "agreements_check_all.toggle"
        waitFor { if (!isOn(all)) click(all); run(1); isOn(all) }
        type(0, "")
        run(1)
        click("Dalej")
        waitForText("Uzupełnij pole obowiązkowe")
        type(0, "5000")
        run(1)
        click("Dalej")
        waitForText("Podsumowanie")
        run(2)
        click("Dalej")
        waitForText("Twoja lokata została prawidłowo przedłużona")
        // The extended deposit is closed into the new one; the account paid nothing.
        val deposits = server.state.deposits
        assertEquals(listOf("dep-1", "dep-o1"), deposits.map { it.str("id") })
        assertEquals("5000.00", deposits.last().obj("balance")?.str("amount"))
        assertEquals("5240.17", server.state.accounts.first { it.id == "acc-1" }.balance.toPlainString())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
