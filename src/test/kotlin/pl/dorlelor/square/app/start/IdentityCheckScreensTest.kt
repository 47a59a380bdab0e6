package pl.dorlelor.square.app.start

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenTest

/**
 * A new customer, with the bank's selfie verification switched on: the welcome screen's "Zostań naszym klientem" lists
 * the bank's products for new customers; the one picked opens its web journey (resolved before login, with the app's
 * code challenge), whose identity step (…/selfie/<configuration>) brings the app's own ID check: the stand-in hands out
 * a verification session for the journey's code verifier, whose liveness challenges the app fetches, and the check's
 * welcome shows its steps. The document scan and the selfie themselves need the camera and the scanner's module.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class IdentityCheckScreensTest {

    @Test
    fun aNewCustomersJourneyLeadsToTheIdCheck() {
        val state = server.state
        state.app = JsonObject(state.app + ("is_selfie_sylano_enabled" to JsonPrimitive(true)))
        ScreenDriver.startMainActivity()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.tap("Zostań naszym klientem")
        ScreenDriver.tap("Konto Proste")
        // The journey's page itself doesn't load under Robolectric; its identity step is the link it leads to.
        ScreenDriver.waitFor { server.proposals.journeys.isNotEmpty() }
        ScreenDriver.run(1)
        val journey = server.proposals.journeys.keys.single()
        fun webViews() = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<WebView>().toList()
        // The page opens once the journey's address has come back to a task on a worker: the user waits for it.
        ScreenDriver.waitFor { webViews().isNotEmpty() }
        val web = webViews().single()
        var taken = false
        activity.runOnUiThread { taken = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, ScreenDriver.webRequest("$journey/selfie/cfg-77")) }
        assertTrue(taken)

        ScreenDriver.waitForText("Przygotuj swój dowód")
        assertEquals("cfg-77", server.identity.sessions.single().hash)
        assertTrue(listOf("Weryfikacja tożsamości", "Rozpocznij", "Przerwij").all { it in ScreenDriver.texts() })
        // The bar's title (the server's text, not its key) is set once the screen is drawn.
        ScreenDriver.waitForText("Zdjęcia dowodu osobistego")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()
        @AfterClass @JvmStatic fun backendDown() = ScreenDriver.stopBackend()
    }
}
