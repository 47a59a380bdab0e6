package pl.dorlelor.square.app.start

import android.content.Intent
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenTest

/**
 * A new user who forgot the login: the activation's login step links to the login recovery, whose online-banking
 * option opens the bank's remind-login page (the link Mobile/appInfo gives) and whose contact option dials the bank.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CredentialsRecoveryScreensTest {
    @Test
    fun theForgottenLoginLinkOpensTheRecoveryOptions() {
        ScreenDriver.startMainActivity()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.tap("Zaczynamy")
        ScreenDriver.tap("Nie pamiętam loginu")
        ScreenDriver.waitForText("Wybierz sposób przypomnienia loginu")

        ScreenDriver.click("Strona logowania")
        val page = shadowOf(ScreenDriver.activity).nextStartedActivity
        val remindLogin = ScreenDriver.server.state.app["links"]!!.jsonObject["link_remind_login"]!!.jsonPrimitive.content
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(remindLogin, page.dataString)

        ScreenDriver.click("Zadzwoń")
        val call = shadowOf(ScreenDriver.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel", call.data?.scheme)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
