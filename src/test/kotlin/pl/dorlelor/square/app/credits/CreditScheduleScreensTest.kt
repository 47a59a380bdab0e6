package pl.dorlelor.square.app.credits

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * A cash loan's page from the home screen's Kredyty tab: renamed, taken off and put back as the default product, then its
 * repayment schedule, as the stand-in computes it.
 */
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
        // The loan renamed in its name row; the page's header then shows the new name.
        ScreenDriver.run(1)
        click("Edytuj", texts().count { it == "Edytuj" } - 1)
        ScreenDriver.run(1)
        ScreenDriver.type(0, "Remont kuchni")
        ScreenDriver.keyboard(true)
        click("Zapisz")
        ScreenDriver.waitFor { "Remont kuchni" in texts() }
        ScreenDriver.keyboard(false)
        assertEquals("Remont kuchni", credit().str("display_name"))
        // The header's heart: the loan (the default product) no longer the default, then the default again.
        click("Produkt ulubiony")
        waitForText("Produkt nie jest już ustawiony jako ulubiony")
        assertEquals("false", credit()["is_default"].toString())
        ScreenDriver.run(1)
        click("Ustaw produkt jako ulubiony")
        waitForText("Ustawiliśmy produkt jako ulubiony")
        assertEquals("true", credit()["is_default"].toString())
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

    private fun credit() = ScreenDriver.server.cards.credits.single { it.str("id") == "cred-1" }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
