package pl.dorlelor.square.app.contact

import android.content.Intent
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
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.startMainActivity
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The contact dashboard before login, from the welcome screen's "Kontakt i pomoc": the stand-in's quick contacts and
 * other actions (no documents before login), the helpline opened with its number and dialled, the app's version at the
 * foot, the FAQ with a question's answer, and the messages shortcut, which before activation asks the user to activate
 * the app.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ContactScreensTest {

    @Test
    fun theDashboardBeforeLoginShowsTheStandInsContactsTheHelplineAndTheFaq() {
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
        // Its call button (the third "Zadzwoń" on screen) opens the dialer with that number.
        click("Zadzwoń", 2)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:+48 000 000 004"), listOf(dial.action, dial.data.toString()))

        // The FAQ: the stand-in's categories, one opened, a question's answer loaded.
        click("Często zadawane pytania")
        waitForText("Przelewy")
        click("Karty")
        waitForText("Jak zastrzec karte?")
        click("Jak zastrzec karte?")
        waitForText("Karte zastrzezesz w aplikacji")
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); run(1) }

        tap("Wiadomości")
        waitForText("Wyślij wiadomość")
        assertTrue(texts().contains("Aktywuj"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun backendDown() = stopBackend()
    }
}
