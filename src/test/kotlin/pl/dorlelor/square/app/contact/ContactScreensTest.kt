package pl.dorlelor.square.app.contact

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.startMainActivity
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The contact dashboard before login, from the welcome screen's "Kontakt i pomoc": the stand-in's quick contacts and
 * other actions (no documents before login), the helpline opened with its number, the app's version at the foot, and
 * the messages shortcut, which before activation asks the user to activate the app.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ContactScreensTest {

    @Test
    fun theDashboardBeforeLoginShowsTheStandInsContactsAndTheHelpline() {
        startMainActivity()
        tap("Rozumiem zagrożenie")
        tap("Kontakt i pomoc")
        waitForText("Szybki kontakt")
        val shown = texts()
        listOf("Kontakt z Bankiem", "Wiadomości", "Zastrzeganie karty", "Pozostałe", "Często zadawane pytania",
            "Bankomaty i oddziały", "Infolinia").forEach { assertTrue(it, it in shown) }
        assertFalse("documents need a login", "Dokumenty" in shown)
        // The foot shows the app's version (it showed the translation key "footer").
        assertTrue(shown.toString(), shown.any { it.startsWith("Wersja aplikacji: ") })
        assertFalse("footer" in shown)

        // The helpline row is tagged from its title's key (it was "null.title") and opens on its number.
        assertTrue(nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "contact.dashboard.other_actions_section.actions.hotline.title" })
        click("Infolinia")
        waitForText("+48 000 000 004")

        tap("Wiadomości")
        waitForText("Wyślij wiadomość")
        assertTrue(texts().contains("Aktywuj"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun backendDown() = stopBackend()
    }
}
