package pl.dorlelor.square.app.home

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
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
 * The rate-the-app prompt, which a login queues over the dashboard when the bank asks for feedback: "Tak" answers
 * its first step (the bank's feedback banner is acknowledged) and leads to its second, whose "Tak, mogę teraz" closes
 * it and opens the app's store page. Asked again, its first step's "Nie" is acknowledged too and opens a new message
 * to the bank.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class RateAppScreensTest {

    /** Taps the button whose text is exactly [text] (the dashboard's texts may contain it). */
    private fun tapExact(text: String) {
        waitFor { texts().contains(text) }
        val node = ScreenDriver.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == text }
        val button = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        ScreenDriver.activity.runOnUiThread { button.config[SemanticsActions.OnClick].action!!() }
        ScreenDriver.idle(300)
    }

    /** On a later login the bank asks for feedback: the prompt opens over the dashboard. */
    private fun logInToThePrompt() {
        server.home.feedbackBannerDue = true
        server.home.feedbackSent = false
        ScreenDriver.restart()
        tap("Rozumiem zagrożenie")
        tap("Zaloguj")
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        waitForText("Poprawiliśmy i ulepszyliśmy naszą aplikację", 30)
        assertTrue(texts().toString(), "Oceń aplikację" in texts() && "Nie" in texts())
        assertFalse(server.home.feedbackSent)
        run(1)
    }

    @Test
    fun thePromptOpensTheStoreOrAMessage() {
        activateAndLogIn()
        logInToThePrompt()
        tapExact("Tak")
        waitForText("Czy znajdziesz chwilę aby wystawić nam ocenę?")
        waitFor { server.home.feedbackSent }
        run(1)

        tapExact("Tak, mogę teraz")
        waitFor { "Oceń aplikację" !in texts() }
        val store = shadowOf(ScreenDriver.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString, store.dataString!!.contains("details?id="))
        ScreenDriver.waitForHome()

        // Asked again on the next login, "Nie" answers it too and opens a message to the bank.
        logInToThePrompt()
        tapExact("Nie")
        waitFor { texts().containsAll(listOf("Napisz wiadomość", "Nowa wiadomość", "Treść wiadomości", "Wyślij")) }
        assertTrue(server.home.feedbackSent)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun shutdown() = stopBackend()
    }
}
