package pl.dorlelor.square.app.credits

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/** A cash loan's repayment schedule opened from the home screen's Kredyty tab, as the stand-in computes it. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CreditScheduleScreensTest {

    @Test
    fun theLoanPageOpensItsScheduleOfEqualInstalments() {
        activateAndLogIn()
        click("Kredyty")
        tap("Kredyt Gotowkowy")
        // The instalments row (it was not drawn) with its button to the schedule.
        waitForText("Pozostało rat")
        click("Zobacz harmonogram")
        waitForText("Harmonogram spłat")
        // 24 000 PLN over 24 months at 9,90%: the first instalment, its capital and interest, the balance after it.
        waitForText("10.07.2026")
        // Amounts are grouped and end in the currency with no-break spaces.
        val shown = texts().map { it.replace('\u00a0', ' ').replace('\u202f', ' ') }
        listOf("1 106,37 PLN", "908,37 PLN", "198,00 PLN", "23 091,63 PLN").forEach {
            assertTrue("$it in $shown", it in shown)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
