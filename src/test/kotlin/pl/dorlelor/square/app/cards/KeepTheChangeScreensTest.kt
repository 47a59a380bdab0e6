package pl.dorlelor.square.app.cards

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import pl.dorlelor.square.app.ScreenDriver.idle
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.obj
import stubs.backend.str

/**
 * Keep-the-change from the savings account's page: the debit card of its related account saves its change there,
 * switched on (with the first of the bank's amounts), its amount picked on the slider by a tap and by a slide, then off.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class KeepTheChangeScreensTest {

    private fun card() = server.state.cards.first { it.str("id") == "card-1" }

    private fun saved() = card()["is_keep_the_change_active"].toString() to card().obj("keep_the_change_amount")?.str("amount")

    private fun node(tag: String) = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun selected(tag: String) = node(tag).config.getOrNull(SemanticsProperties.Selected) == true

    /**
     * The page scrolled until the node tagged [tag] (below the fold) shows near its top, as the user scrolls to it, and
     * come to rest (a touch on a page still moving only stops it).
     */
    private fun scrollTo(tag: String) {
        val page = generateSequence(node(tag)) { it.parent }.first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        val by = node(tag).positionInRoot.y - page.boundsInRoot.top - 100
        activity.runOnUiThread { page.config[SemanticsActions.ScrollBy].action!!(0f, by) }
        waitFor { node(tag).positionInRoot.y - page.boundsInRoot.top < 101 }
        ScreenDriver.run(1)
    }

    /**
     * One finger down on the track above the stop labelled [from] (between the question and the amounts), slid to the
     * one labelled [to] (a tap when they are the same), up.
     */
    private fun slide(from: String, to: String) {
        val y = (node("account.details.money_box.savings_options_title").boundsInRoot.bottom + node(from).boundsInRoot.top) / 2
        val (a, b) = Offset(node(from).boundsInRoot.center.x, y) to Offset(node(to).boundsInRoot.center.x, y)
        val start = SystemClock.uptimeMillis()
        fun touch(i: Int, action: Int) {
            val event = MotionEvent.obtain(start, start + i * 16L, action, a.x + (b.x - a.x) * i / 10f, a.y, 0)
            activity.runOnUiThread { activity.window.decorView.dispatchTouchEvent(event) }
        }
        touch(0, MotionEvent.ACTION_DOWN)
        if (a != b) (1..10).forEach { touch(it, MotionEvent.ACTION_MOVE) }
        idle(50)
        touch(10, MotionEvent.ACTION_UP)
        idle(300)
    }

    @Test
    fun theCardsChangeIsSavedOnTheSavingsAccountWithTheAmountPickedThenNoMore() {
        activateAndLogIn()
        tap("Konto Oszczednosciowe")
        // The page's savings section: the related account and its card, whose row opens its switch.
        waitForText("Powiązane Konto")
        assertTrue("Codzienne" in texts())
        click("Karta VISA ... 1111")
        waitForText("Oszczędzanie ze Skarbonką")
        assertEquals(false, isOn("money_box_0_keep_the_change"))
        click("money_box_0_keep_the_change")
        waitFor { saved() == ("true" to "2.00") }
        // The amounts offered are the bank's (the app's own fallback starts at 1,00 PLN).
        waitForText("Wybierz kwotę zaokrąglenia:")
        assertTrue(texts().containsAll(listOf("2,00 PLN", "5,00 PLN", "10,00 PLN")))
        assertTrue(selected("money_box_0_option_1"))
        // The slider lies below the fold: the user scrolls to it, taps the last amount, then slides back to the middle.
        ScreenDriver.run(1)
        scrollTo("account.details.money_box.savings_options_title")
        slide("money_box_0_option_3", "money_box_0_option_3")
        waitFor { saved() == ("true" to "10.00") }
        waitFor { selected("money_box_0_option_3") }
        // The save's loading ends before the next touch, as the user waits for it.
        ScreenDriver.run(1)
        slide("money_box_0_option_3", "money_box_0_option_2")
        waitFor { saved() == ("true" to "5.00") }
        waitFor { selected("money_box_0_option_2") && !selected("money_box_0_option_3") }
        // The switch's slide settles before the next tap, as a user's does.
        ScreenDriver.run(1)
        click("money_box_0_keep_the_change")
        waitFor { saved() == ("false" to null) }
        waitFor { "Wybierz kwotę zaokrąglenia:" !in texts() }
        assertEquals(false, isOn("money_box_0_keep_the_change"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
