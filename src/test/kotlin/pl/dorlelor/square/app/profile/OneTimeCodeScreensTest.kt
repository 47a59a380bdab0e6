package pl.dorlelor.square.app.profile

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * Job 75 from the home screen: a one-time code for a third party (the services tab's), shown with its countdown and
 * copied; the third party takes it up for its request for access to the accounts, which opens at the app's next check
 * of the code and is given for the everyday account, confirmed with the PIN; the result's "Zamknij" closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class OneTimeCodeScreensTest {

    @Test
    fun aThirdPartyTakesUpTheCodeAndIsGivenAccess() {
        activateAndLogIn()
        click("Usługi")
        tap("Generuj kod")
        waitFor { server.profile.codes.isNotEmpty() }
        val code = server.profile.codes.keys.single()
        waitForText("${code.take(3)} ${code.takeLast(3)}")
        // The countdown in the server's unit words: "1 min 59 sek".
        waitFor { texts().any { Regex("""\d min \d+ sek""").containsMatchIn(it) } }
        click("Skopiuj kod")
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals(code, clipboard.primaryClip?.getItemAt(0)?.text?.toString())

        // The app checks the code every 30 s: once the third party has taken it up, its request opens.
        server.profile.takenUp[code] = "c0ffee12"
        waitForText("Zgoda - informacje o rachunku", 45); ScreenDriver.run(2)
        assertTrue(texts().toString(), "Planer Finansow" in texts())
        // The tick reaches the form, and the form's "Dalej", through collectors on workers: the user goes on once the
        // account shows ticked and the button enabled.
        click("Codzienne"); ScreenDriver.waitFor { ScreenDriver.isOn("Codzienne") && ScreenDriver.isEnabled("Dalej") }
        click("Dalej")
        waitForText("Lista kont, których dotyczy zgoda")
        click("Zatwierdź")
        waitForText("Podaj PIN"); ScreenDriver.run(1)
        ScreenDriver.type(0, ScreenDriver.PIN)
        waitForText("Przyjęliśmy zgodę na dostęp do")
        val consent = server.links.consents.getValue("c0ffee12")
        assertEquals("ACCEPTED" to listOf(server.state.accounts.first().seed["account_number"].toString().filter(Char::isDigit)),
            consent.status to consent.products)
        // "Zamknij" closes it, to the dashboard.
        click("Zamknij")
        waitFor { texts().let { "Szybkie skróty" in it && it.none { text -> "Przyjęliśmy zgodę" in text } } }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stop() = ScreenDriver.stopBackend()
    }
}
