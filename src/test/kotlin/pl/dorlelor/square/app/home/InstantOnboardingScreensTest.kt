package pl.dorlelor.square.app.home

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenTest
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText

/**
 * The dashboard's instant onboarding, which the bank's dashboard skeleton carries: once the products, the shortcuts and
 * the last operations have loaded, its steps show over the dashboard one after another ("Dalej"); "Zakończ" on the last
 * one closes it and tells the bank it has been hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class InstantOnboardingScreensTest {

    private val next = "instant_onboarding.common.button_continue"

    @Test
    fun theDashboardsOnboardingStepsThroughItsSectionsAndIsHidden() {
        server.home.instantOnboardingOffered = true
        activateAndLogIn()
        // The top menu first, over the loaded dashboard.
        waitFor(30) { texts().containsAll(listOf("Górne menu masz zawsze pod ręką", "1/3", "Pomiń", "Wspolnota Mieszkaniowa")) }
        run(1)
        click(next)
        waitForText("Ustaw szybkie skróty do operacji")
        run(1)
        click(next)
        waitFor { texts().containsAll(listOf("Twoje ostatnie operacje pod ręką", "3/3", "Zakończ")) }
        run(1)
        click("Zakończ")
        waitFor { "Zakończ" !in texts() && "Twoje ostatnie operacje pod ręką" !in texts() }
        waitFor { server.state.behaviours.any { it.second.equals("HIDE_ONBOARDING", ignoreCase = true) } }
        assertTrue(texts().containsAll(listOf("Ostatnie operacje", "Wspolnota Mieszkaniowa")))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun shutdown() = stopBackend()
    }
}
