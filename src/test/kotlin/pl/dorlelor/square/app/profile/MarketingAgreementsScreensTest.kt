package pl.dorlelor.square.app.profile

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenTest

/**
 * Job 72's marketing agreements from the home screen: the settings tab's row opens the bank's page for them, the web
 * journey the app resolves for the row's path (whose pages don't load under Robolectric), left by back and "OK".
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class MarketingAgreementsScreensTest {

    @Test
    fun theMarketingAgreementsOpenOnTheBanksPage() {
        activateAndLogIn()
        ScreenDriver.tapHeaderBar("header_bar.settings")
        waitFor { runCatching { click("profile.home.tabs.settings") }; "Twoje zgody i oświadczenia" in texts() }
        tap("Zgody i oświadczenia marketingowe")
        waitFor { server.proposals.journeys.isNotEmpty() }
        val journey = server.proposals.journeys.keys.single()
        assertTrue(journey, journey.endsWith("/settings/MARKETING"))
        // Left by back, which asks first, and "OK": as the journey's default process does, it returns to the app's start.
        ScreenDriver.activity.runOnUiThread { ScreenDriver.activity.onBackPressedDispatcher.onBackPressed() }
        ScreenDriver.waitForText("Czy na pewno chcesz zakończyć proces?")
        click("OK")
        ScreenDriver.waitForText("Rozumiem zagrożenie")
        tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Zaloguj")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stop() = ScreenDriver.stopBackend()
    }
}
