/*
 * Launches MainActivity with the CONTACT quick action through ScreenDriver, taps past the notice,
 * waits for the contact dashboard's heading and then checks one snapshot of the shown texts. The
 * backend is started once before the class and stopped after it, so the single test shares it.
 */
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
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.startMainActivity
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The contact shortcut of the launcher (extra quick_action CONTACT) opens the app past the notice straight on the
 * contact dashboard, whose contacts come from the stand-in; no welcome screen comes between.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class QuickActionScreensTest {

    @Test
    fun theContactShortcutOpensTheContactDashboard() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Nothing is activated or logged in first, unlike a shortcut that needs the session.
        startMainActivity(Intent(context, MainActivity::class.java).putExtra("quick_action", "CONTACT"))
        tap("Rozumiem zagrożenie")
        // texts() is read only after this heading appears, so contacts still loading are not
        // missed.
        waitForText("Szybki kontakt")
        val shown = texts()
        // Each assertion's message is the text itself, so a failure names what is missing.
        listOf("Kontakt i pomoc", "Kontakt z Bankiem", "Zastrzeganie karty", "Infolinia").forEach { assertTrue(it, it in shown) }
        // The welcome screen's text being absent shows no screen came between.
        assertTrue("Zaczynamy" !in shown)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
