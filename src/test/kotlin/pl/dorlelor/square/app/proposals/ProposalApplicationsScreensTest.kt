package pl.dorlelor.square.app.proposals

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The offers hub's other applications after login: the mortgage offer's call to an expert (its dialog, then the bank's
 * line dialled with the token the stand-in handed out for the mortgage reason), the card offer's page opened from its
 * "Dowiedz się więcej", and the account offer's web journey (resolved by the stand-in, titled with the offer), whose
 * back asks first ("Anuluj" stays); its last page leads to the return URL the app sent, and the app ends the process
 * there: as the journey's default process does, it returns to the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ProposalApplicationsScreensTest {

    private fun back() {
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        run(1)
    }

    @Test
    fun theMortgageExpertIsCalledAndTheAccountJourneyIsLeft() {
        activateAndLogIn()
        click("Wnioski")
        waitForText("Lokata na start")
        run(1)
        click("Kredyty")
        waitForText("Zadzwoń do eksperta")
        click("Zadzwoń do eksperta")
        waitForText("Połączenie z doradcą")
        // The dialog's title holds the button's text too.
        click("Połącz", 1)
        waitFor { server.contact.phoneTokens.isNotEmpty() }
        run(1)
        // The number reaches a task on a worker, which then opens the dialer: the user waits for it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val (token, asked) = server.contact.phoneTokens.entries.single()
        assertEquals("HIPO", asked.second)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:+48000000005,$token"), listOf(dial.action, dial.data.toString()))

        click("Dowiedz się więcej")
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://bank.invalid/karty/karta-kredytowa-plus"), listOf(page.action, page.data.toString()))

        // The section's header is the last "Konta": the offers' tags come before it.
        click("Konta", texts().count { it == "Konta" } - 1)
        waitForText("Otwórz konto")
        click("Otwórz konto")
        // The journey's page itself doesn't load under Robolectric.
        waitFor { texts() == listOf("Konto walutowe EUR") }
        back()
        waitForText("Czy na pewno chcesz zakończyć proces?")
        tap("Anuluj")
        waitFor { texts() == listOf("Konto walutowe EUR") }
        // The journey's last page leads to the return URL the app sent with the resolve (the page can't run here).
        val end = server.proposals.journeys.values.single()
        val web = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<WebView>().single()
        var taken = false
        activity.runOnUiThread { taken = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, ScreenDriver.webRequest(end)) }
        assertTrue(taken)
        waitForText("Rozumiem zagrożenie")
        tap("Rozumiem zagrożenie")
        waitForText("Zaloguj")
        assertTrue("Konto walutowe EUR" !in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun backendDown() = stopBackend()
    }
}
