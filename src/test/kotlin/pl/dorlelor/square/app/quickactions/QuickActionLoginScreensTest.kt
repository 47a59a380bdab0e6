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
 * The history shortcut of the launcher (extra quick_action HISTORY) on the activated device: the notice, the login,
 * and then the operation history from the stand-in instead of the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class QuickActionLoginScreensTest {

    @Test
    fun theHistoryShortcutOpensTheHistoryAfterTheLogin() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ScreenDriver.activateAndLogIn()
        ScreenDriver.restart(Intent(context, MainActivity::class.java).putExtra("quick_action", "HISTORY"))
        ScreenDriver.logIn()
        waitForText("Wspolnota Mieszkaniowa")
        assertTrue(texts().toString(), "Historia" in texts() && "Filtruj" in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
