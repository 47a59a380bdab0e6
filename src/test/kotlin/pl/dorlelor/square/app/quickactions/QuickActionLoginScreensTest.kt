package pl.dorlelor.square.app.quickactions

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The launcher's shortcuts (extra quick_action) on the activated device. HISTORY and TRANSFER: the notice, the login,
 * and then the operation history from the stand-in, or the transfer's form, instead of the dashboard; BLIK_ACTIVE:
 * the notice, then a BLIK code the stand-in issued, with no login; BLIK_JOIN: BLIK's activation offer.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class QuickActionLoginScreensTest {

    @Test
    fun theShortcutsOpenTheirScreens() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ScreenDriver.activateAndLogIn()
        // Each shortcut that needs the session opens the login screen itself, past the notice.
        ScreenDriver.restart(Intent(context, MainActivity::class.java).putExtra("quick_action", "HISTORY"))
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        waitForText("Wspolnota Mieszkaniowa")
        assertTrue(texts().toString(), "Historia" in texts() && "Filtruj" in texts())

        ScreenDriver.restart(Intent(context, MainActivity::class.java).putExtra("quick_action", "TRANSFER"))
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        waitForText("Zagraniczny / walutowy")
        waitForText("Z konta")

        ScreenDriver.restart(Intent(context, MainActivity::class.java).putExtra("quick_action", "BLIK_ACTIVE"))
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitFor { ScreenDriver.server.state.tickets.any { "${it.code.take(3)} ${it.code.drop(3)}" in texts() } }

        ScreenDriver.restart(Intent(context, MainActivity::class.java).putExtra("quick_action", "BLIK_JOIN"))
        ScreenDriver.tap("Rozumiem zagrożenie")
        waitForText("Aktywacja BLIKA")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
