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
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.restart
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The bank's links, opened on the activated device: a link to the bank's website, opened in the running app or starting
 * it anew, opens the browser; web banking's QR login link leads through the login to that login's details, accepted
 * with the PIN; another bank's return link after an income check's consent leads through the login to its result and on
 * to the application's journey; the forgotten-login link starts the activation at its login (the forgotten-password
 * link: start/CredentialsRecoveryScreensTest).
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class LoginLinksScreensTest {

    @Test
    fun theLoginLinksLeadToTheirScreens() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val login = server.links.qrLogins.single()
        ScreenDriver.activateAndLogIn()

        ScreenDriver.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/oferta/lokaty"), context, MainActivity::class.java))
        waitFor { shadowOf(ScreenDriver.activity).peekNextStartedActivity() != null }
        assertEquals("https://bank.example/mobile/oferta/lokaty", shadowOf(ScreenDriver.activity).nextStartedActivity.dataString)

        restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/login/qrcode/qr-5d2e81"), context, MainActivity::class.java))
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        waitForText("Logowanie do bankowości internetowej kodem QR", 40)
        waitForText("Firefox 133 / Linux")
        click("Zatwierdź")
        waitForText("Podaj PIN")
        run(1)
        type(0, ScreenDriver.PIN)
        waitForText("Udało Ci się zalogować do bankowości internetowej")
        assertEquals("ACCEPTED", login.status)

        // The app started anew by a link to the website: the browser opens once the new activity is resumed.
        restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/oferta/konta"), context, MainActivity::class.java))
        waitFor { shadowOf(ScreenDriver.activity).nextStartedActivity?.dataString == "https://bank.example/mobile/oferta/konta" }

        restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/redirect/psd2/income/konto-oszczednosciowe-1"), context, MainActivity::class.java))
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        waitForText("Udało się nam potwierdzić Twój dochód.", 40)
        click("Wróć do wniosku")
        waitForText("Składanie wniosku")
        assertTrue(server.proposals.journeys.toString(), "https://wnioski.bank.invalid/proposals/konto-oszczednosciowe-1" in server.proposals.journeys)

        restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/redirect/forget/login"), context, MainActivity::class.java))
        waitFor { runCatching { click("Rozumiem zagrożenie") }.isSuccess || "Podaj login lub alias" in ScreenDriver.texts() }
        waitForText("Podaj login lub alias")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
