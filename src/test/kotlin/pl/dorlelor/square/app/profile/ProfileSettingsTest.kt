package pl.dorlelor.square.app.profile

import android.app.Application
import android.app.UiModeManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The profile and its settings as their user goes: from the home screen's header bar to "Ustawienia i profil
 * użytkownika", its settings tab (the stand-in's Settings/details) and the screens its rows open.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ProfileSettingsTest {

    /**
     * Job 71 and the logout, in one run of the app: the dark style chosen, the push settings read from the
     * stand-in, the start screen's amounts saved as percentages of an amount; logging out returns to the start.
     */
    @Test
    fun changesSettingsThenLogsOut() {
        activateAndLogIn()
        ScreenDriver.tapHeaderBar("header_bar.settings")
        waitForText("Ustawienia i profil użytkownika")
        click("profile.home.tabs.settings")
        waitForText("Hasła i bezpieczeństwo")

        tap("Motyw jasny/ciemny")
        waitForText("W ciemnych barwach")
        click("Ciemny")
        val uiMode = ApplicationProvider.getApplicationContext<Application>().getSystemService(UiModeManager::class.java)
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiMode).applicationNightMode)
        back()

        tap("Powiadomienia")
        waitForText("Otrzymywanie powiadomień")
        assertTrue(texts().any { it.startsWith("Transakcje i zdarzenia") })
        back()

        tap("Ekran przed zalogowaniem")
        waitForText("Jak chcesz wyświetlać dostępne środki?")
        click("percent_radio.toggle")
        waitForText("Podaj kwotę"); ScreenDriver.run(1)
        type(0, "10000"); click("settings.start_screen.buttons.proceed")
        waitForText("Operacja zakończona sukcesem")
        val saved = ScreenDriver.server.profile.beforeLogin
        assertEquals("PERCENT", saved["presentation"]?.jsonPrimitive?.content)
        assertEquals("10000.00", saved["amount"]?.jsonObject?.get("amount")?.jsonPrimitive?.content)
        // Back from the result, and from the form beneath it when it shows again.
        back(); ScreenDriver.run(2)
        if ("Hasła i bezpieczeństwo" !in texts()) back()

        click("profile.home.tabs.contexts")
        tap("Wyloguj się")
        waitForText("Rozumiem zagrożenie")
        assertFalse(texts().contains("Wyloguj się"))
    }

    private fun back() = ScreenDriver.activity.runOnUiThread { ScreenDriver.activity.onBackPressedDispatcher.onBackPressed() }

    companion object {
        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stop() = ScreenDriver.stopBackend()
    }
}
