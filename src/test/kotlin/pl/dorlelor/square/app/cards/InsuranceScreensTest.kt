package pl.dorlelor.square.app.cards

import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenTest

/**
 * The services tab's insurances, from the stand-in's services skeleton: the list of the customer's policies (a card's
 * and a home's), then the home policy's details, which end in 10 days and say so (it said every started policy had
 * expired: the days were counted to the protection's start).
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class InsuranceScreensTest {

    @Test
    fun theInsuranceListOpensAPolicyThatEndsSoon() {
        activateAndLogIn()
        click("Usługi")
        waitForText("Moje ubezpieczenia")
        assertTrue("(2)" in texts())
        click("Moje ubezpieczenia")
        waitForText("Ubezpieczenie mieszkania")
        assertTrue("Ubezpieczenie karty (Ubezpieczenie do karty Karta Debetowa Visa)" in texts())
        click("Ubezpieczenie mieszkania")
        waitForText("Nieruchomości objęte ubezpieczeniem")
        listOf("Mieszkanie (Prosta 5/12, 00-950 Warszawa)", "POL/2026/000456", "Ubezpieczenie wygasa za: 10 dni")
            .forEach { assertTrue(it, it in texts()) }
        assertFalse("Ubezpieczenie wygasło" in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
