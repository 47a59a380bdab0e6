package pl.dorlelor.square.app.home

import android.view.MotionEvent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.dorlelor.square.app.ScreenTest
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.idle
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText

/**
 * A shortcut added from the dashboard: its header's "Zarządzaj" opens the shortcuts board, where a tile of the available
 * ones is long-pressed and dragged into the active ones; the stand-in holds the new shortcut and the dashboard's
 * carousel shows it. Then, on the board again, it is dragged first and another tile dragged out of the active ones, which
 * the stand-in deletes. The board is taller than the default test screen, so this one is taller.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@Config(qualifiers = "w411dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShortcutsScreensTest {

    private fun bounds(text: String): Rect =
        nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == text }.boundsInRoot

    /** Touches the screen at [points] in turn (down, moves [step] ms apart, up); [hold] ms of real time pass after the down. */
    private fun touch(points: List<Pair<Float, Float>>, hold: Long, step: Long) {
        val view = activity.window.decorView
        val start = android.os.SystemClock.uptimeMillis()
        var t = 0L
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(start, start + t, action, x, y, 0)
            activity.runOnUiThread { view.dispatchTouchEvent(event) }
            // A long press is timed in real time; the moves follow the clock.
            if (i == 0) repeat((hold / 100).toInt()) { Thread.sleep(100); idle(100); t += 100 }
            t += step
            idle(step)
        }
        idle(500)
    }

    @Test
    fun aShortcutDraggedIntoTheActiveOnesShowsOnTheDashboard() {
        activateAndLogIn()
        waitForText("Wspolnota Mieszkaniowa", 30)
        click("Zarządzaj")
        waitFor { texts().containsAll(listOf("Aktywne", "Dostępne", "Kantor")) }
        run(1)
        assertTrue(bounds("Kantor").top > bounds("Dostępne").top)
        // A tile's title sits under its icon, 10 px in from the tile's left and 58 px down from its top (109 px a side):
        // the exchange tile is dragged onto the free slot right of the last active one.
        val (from, last) = bounds("Kantor") to bounds("Mój bilans")
        val x = from.left - 10 + 54
        val (y, target) = from.top - 58 + 54 to last.top - 58 + 54
        touch((0..20).map { x to y + (target - y) * it / 20 } + (x to target), hold = 1000, step = 50)
        waitFor { server.home.shortcuts.map { it["type"]!!.jsonPrimitive.content } == listOf("BLIK", "MY_RECIPIENTS", "MY_BALANCE", "EXCHANGE") }
        assertTrue(bounds("Kantor").top < bounds("Dostępne").top)
        // The board saves the new order after the addition: "Pulpit" tapped meanwhile is held back (the tap once never
        // returned); once saved, it goes home.
        click("Pulpit")
        run(3)
        click("Pulpit")
        waitFor { "Ostatnie operacje" in texts() && "Aktywne" !in texts() }
        // The carousel draws the shortcuts in view: a swipe shows the new one.
        run(2)
        val row = bounds("BLIK")
        waitFor { touch((0..10).map { row.right + 100 - 30 * it to row.top }, hold = 0, step = 16); run(1); "Kantor" in texts() }
        assertEquals(4, server.home.shortcuts.size)
        theNewShortcutIsMovedFirstAndAnotherRemoved()
    }

    /** Drags the tile titled [text] with a long press, its centre onto ([x], [y]). */
    private fun drag(text: String, x: Float, y: Float) {
        val from = bounds(text)
        val (fx, fy) = from.left - 10 + 54 to from.top - 58 + 54
        touch((0..20).map { fx + (x - fx) * it / 20 to fy + (y - fy) * it / 20 } + (x to y), hold = 1000, step = 50)
    }

    /**
     * On the board again: the exchange tile dragged onto the first active slot goes first; "Moi odbiorcy" dragged onto the
     * free slot after the available ones leaves the active ones and is deleted. The dashboard shows the new order.
     */
    private fun theNewShortcutIsMovedFirstAndAnotherRemoved() {
        click("Zarządzaj")
        waitFor { texts().containsAll(listOf("Aktywne", "Dostępne", "Kantor")) }
        run(1)
        val first = bounds("BLIK")
        drag("Kantor", first.left - 10 + 54, first.top - 58 + 54)
        waitFor { server.home.shortcuts.map { it["type"]!!.jsonPrimitive.content } == listOf("EXCHANGE", "BLIK", "MY_RECIPIENTS", "MY_BALANCE") }
        run(1)
        // The available ones (the phone transfer and the scheduled payments) fill a row: the free slot starts the next one.
        val available = bounds("Przelew na telefon")
        drag("Moi odbiorcy", available.left - 10 + 54, available.top - 58 + 54 + 119)
        waitFor { server.home.shortcuts.map { it["type"]!!.jsonPrimitive.content } == listOf("EXCHANGE", "BLIK", "MY_BALANCE") }
        // It shows among the available ones once the board has loaded them again.
        waitFor { runCatching { bounds("Moi odbiorcy").top > bounds("Dostępne").top }.getOrDefault(false) }
        run(1)
        click("Pulpit")
        waitFor { "Ostatnie operacje" in texts() && "Aktywne" !in texts() }
        // The carousel, still swiped on by one tile, shows BLIK and my balance side by side: the removed one has gone.
        waitFor { texts().containsAll(listOf("BLIK", "Mój bilans")) }
        assertTrue(texts().toString(), "Moi odbiorcy" !in texts() && bounds("BLIK").left < bounds("Mój bilans").left)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun shutdown() = stopBackend()
    }
}
