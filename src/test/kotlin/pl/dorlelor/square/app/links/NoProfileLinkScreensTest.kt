package pl.dorlelor.square.app.links

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.startMainActivity
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * A pay-by-link link opened on a device with no activated profile: the app says that it has no active profile and
 * offers the way back to the service provider's site (it showed a generic success before), and asks the bank nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class NoProfileLinkScreensTest {

    @Test
    fun aPayByLinkLinkWithoutAProfileSendsTheUserBackToTheProvider() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        startMainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/login/pbl/pbl-7f3a9c"), context, MainActivity::class.java))
        waitForText("Nie masz aktywnej aplikacji")
        assertTrue("Operacja zakończona sukcesem" !in texts())
        tap("Wróć do usługodawcy")
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("/login/pbl/pbl-7f3a9c", opened.dataString)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
