package pl.dorlelor.square.app.cards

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
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/**
 * Keep-the-change from the savings account's page: the debit card of its related account saves its change there,
 * switched on (with the first of the bank's amounts), then off.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class KeepTheChangeScreensTest {

    private fun card() = server.state.cards.first { it.str("id") == "card-1" }

    private fun saved() = card()["is_keep_the_change_active"].toString() to card().obj("keep_the_change_amount")?.str("amount")

    @Test
    fun theCardsChangeIsSavedOnTheSavingsAccountThenNoMore() {
        activateAndLogIn()
        tap("Konto Oszczednosciowe")
        // The page's savings section: the related account and its card, whose row opens its switch.
        waitForText("Powiązane Konto")
        assertTrue("Codzienne" in texts())
        click("Karta VISA ... 1111")
        waitForText("Oszczędzanie ze Skarbonką")
        assertEquals(false, isOn("money_box_0_keep_the_change"))
        click("money_box_0_keep_the_change")
        waitFor { saved() == ("true" to "2.00") }
        // The amounts offered are the bank's (the app's own fallback starts at 1,00 PLN).
        waitForText("Wybierz kwotę zaokrąglenia:")
        assertTrue(texts().containsAll(listOf("2,00 PLN", "5,00 PLN", "10,00 PLN")))
        // The switch's slide settles before the next tap, as a user's does.
        ScreenDriver.run(1)
        click("money_box_0_keep_the_change")
        waitFor { saved() == ("false" to null) }
        waitFor { "Wybierz kwotę zaokrąglenia:" !in texts() }
        assertEquals(false, isOn("money_box_0_keep_the_change"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
