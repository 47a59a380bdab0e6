package pl.dorlelor.square.app.start

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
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
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenTest

/**
 * A new user who forgot the login: the activation's login step links to the login recovery, whose online-banking
 * option opens the bank's remind-login page (the link Mobile/appInfo gives) and whose contact option dials the bank.
 * One who forgot the password: the password step links to the one-time password's recovery, whose online-banking
 * option opens the bank's reset-password page for the login typed; the bank's link back into the app
 * (…/redirect/forget/password/<login>) resumes the activation at the password, and it goes on to the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CredentialsRecoveryScreensTest {
    @Test
    fun theForgottenLoginAndPasswordLeadToTheirRecovery() {
        ScreenDriver.startMainActivity()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.tap("Zaczynamy")
        ScreenDriver.tap("Nie pamiętam loginu")
        ScreenDriver.waitForText("Wybierz sposób przypomnienia loginu")

        ScreenDriver.click("Strona logowania")
        val page = shadowOf(ScreenDriver.activity).nextStartedActivity
        val remindLogin = server.state.app["links"]!!.jsonObject["link_remind_login"]!!.jsonPrimitive.content
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(remindLogin, page.dataString)

        ScreenDriver.click("Zadzwoń")
        val call = shadowOf(ScreenDriver.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel", call.data?.scheme)

        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.tap("Zaczynamy")
        ScreenDriver.waitForText("Podaj login")
        ScreenDriver.run(1)
        ScreenDriver.type(0, ScreenDriver.LOGIN)
        ScreenDriver.click("Dalej")
        ScreenDriver.tap("Nie pamiętam hasła")
        ScreenDriver.waitForText("Wybierz sposób nadania hasła jednorazowego")
        ScreenDriver.click("Strona logowania")
        val reset = server.state.app["links"]!!.jsonObject["link_reset_password"]!!.jsonPrimitive.content
        assertEquals(reset + "/" + ScreenDriver.LOGIN, shadowOf(ScreenDriver.activity).nextStartedActivity.dataString)

        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ScreenDriver.restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/redirect/forget/password/${ScreenDriver.LOGIN}"), context, MainActivity::class.java))
        ScreenDriver.waitFor { runCatching { ScreenDriver.click("Rozumiem zagrożenie") }.isSuccess || "Podaj hasło" in ScreenDriver.texts() }
        ScreenDriver.waitForText("Podaj hasło")
        ScreenDriver.run(1)
        ScreenDriver.type(0, ScreenDriver.PASSWORD)
        ScreenDriver.click("Dalej")
        ScreenDriver.finishActivation()
        assertEquals(1, server.state.devices.size)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
