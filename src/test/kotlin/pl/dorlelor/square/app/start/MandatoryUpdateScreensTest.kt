package pl.dorlelor.square.app.start

import android.content.Intent
import androidx.compose.ui.graphics.luminance
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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
import org.robolectric.annotation.GraphicsMode
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenTest

/**
 * The app's updates as the stand-in's Mobile/appInfo asks for them. An app older than the bank's current version
 * (SOFT): after the notice a drawer offers the update (its texts readable); "Przypomnij później" closes it onto the
 * welcome screen, and the next start (once a day) goes straight there. An app older than the minimum version (HARD):
 * the app shows only the mandatory update screen, whose button opens the app's store page.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MandatoryUpdateScreensTest {
    @Test
    fun anOlderAppOffersTheUpdateAndAnAppBelowTheMinimumVersionAsksForIt() {
        val state = ScreenDriver.server.state
        state.app = JsonObject(state.app + ("current_version" to JsonPrimitive("9.0.0")))
        ScreenDriver.startMainActivity()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Przypomnij później")
        // The drawer's texts are drawn dark on its white.
        assertTrue(ScreenDriver.textColor("Zaktualizuj aplikację").luminance() < 0.5f)
        ScreenDriver.click("Przypomnij później")
        ScreenDriver.waitFor { "Zaczynamy" in ScreenDriver.texts() && "Przypomnij później" !in ScreenDriver.texts() }

        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Zaczynamy")
        ScreenDriver.run(2)
        assertFalse(ScreenDriver.texts().contains("Przypomnij później"))

        state.app = JsonObject(state.app + ("min_version" to JsonPrimitive("99.0.0")))
        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Aby dalej korzystać z aplikacji prosimy o jej aktualizację.")
        assertFalse(ScreenDriver.texts().contains("Zaczynamy"))

        ScreenDriver.click("Aktualizuj")
        val store = shadowOf(ScreenDriver.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market", store.data?.scheme)
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
