package pl.dorlelor.square.app.services

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * VeloKomfort from the services tab while the customer has it not: its activation page with its sections, and its
 * button opening the bank's proposal as a web journey.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class VeloKomfortScreensTest {

    @Test
    fun theActivationPageOpensTheBanksProposal() {
        activateAndLogIn()
        click("Usługi")
        waitForText("Poznaj nasz kantor")
        click("services.home.velokomfort.action_title_check")
        waitForText("Przykład płatności VeloKomfort")
        waitFor { texts().first() == "VeloKomfort" }  // the bar shows the screen's own title
        listOf("Wyrównaj opłaty za gaz na cały rok.", "Co to jest  VeloKomfort?").forEach { assertTrue(it, it in texts()) }
        clickLast("Dalej")
        waitFor { server.proposals.journeys.keys.any { it.endsWith("/proposals/VELOKOMFORT") } }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
