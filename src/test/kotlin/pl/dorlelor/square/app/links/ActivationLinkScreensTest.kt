package pl.dorlelor.square.app.links

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.util.Base64
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The bank's activation link (…/redirect/profile/activation/<its Base64 JSON: temporary token and password type>)
 * opened on a new device: the activation starts at the bank's password, the link's token standing for the login,
 * and goes on through its steps to the home screen; the stand-in registers the device.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ActivationLinkScreensTest {

    @Test
    fun anActivationLinkStartsTheActivationAtThePassword() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val payload = Base64.getEncoder().encodeToString("""{"temporary_token":"link-tok-1","password":{"is_password_plain":true}}""".toByteArray())
        ScreenDriver.startMainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/redirect/profile/activation/$payload"), context, MainActivity::class.java))
        waitForText("Podaj hasło")
        // The password field takes its focus a moment after it shows, as a user's finger would find it.
        ScreenDriver.run(1)
        type(0, ScreenDriver.PASSWORD)
        click("Dalej")
        ScreenDriver.finishActivation()
        assertEquals(1, server.state.devices.size)

        // A broken activation link does nothing, and the next link still opens.
        ScreenDriver.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/redirect/profile/activation/e25vdA=="), context, MainActivity::class.java))
        ScreenDriver.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/oferta/lokaty"), context, MainActivity::class.java))
        ScreenDriver.waitFor { shadowOf(ScreenDriver.activity).peekNextStartedActivity()?.dataString == "https://bank.example/mobile/oferta/lokaty" }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
