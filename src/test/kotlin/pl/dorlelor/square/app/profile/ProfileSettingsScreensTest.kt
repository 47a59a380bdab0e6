package pl.dorlelor.square.app.profile

import android.app.Application
import android.app.UiModeManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
class ProfileSettingsScreensTest {

    /**
     * Jobs 70-72 and the logout, in one run of the app: the dark style chosen, the push settings read from the
     * stand-in, two switched at once (both saved), all switched off and back on by the main switch, the start
     * screen's amounts saved as percentages of an amount, a consent revoked and gone from its list, the PIN changed
     * once typed twice alike (a mismatch refused first); logging out returns to the start, its funds in percent.
     */
    @Test
    fun changesSettingsConsentsAndThePinThenLogsOut() {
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
        // Two switches turned at once (the second before the screen takes the first's save): the stand-in keeps both.
        switch("settings.notifications.transaction_switch.title", "settings.notifications.hour_switch.title")
        ScreenDriver.waitFor { pushStatus("TRANSACTION") == false && push("hour") == "DAY" }
        // The main switch turns every row off and hides them.
        switch("settings.notifications.main_switch")
        ScreenDriver.waitFor { "Typy powiadomień" !in texts() && pushStatus("PAYMENT") == false && push("ringtone") == "false" }
        // Once its slide has settled (one frame per idle step here: Material takes a tap within the slide as a
        // drag), it turns every row back on, saved; the device's notifications being off, "Włącz" opens their settings.
        ScreenDriver.run(1)
        switch("settings.notifications.main_switch")
        ScreenDriver.waitFor { "Typy powiadomień" in texts() && pushStatus("PAYMENT") == true && push("vibration") == "true" }
        assertEquals("DAY", push("hour"))
        waitForText("Masz wyłączone powiadomienia")
        click("Włącz")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(ScreenDriver.activity).nextStartedActivity.action)
        back()

        tap("Ekran przed zalogowaniem")
        waitForText("Jak chcesz wyświetlać dostępne środki?")
        click("percent_radio.toggle")
        waitForText("Podaj kwotę"); ScreenDriver.run(1)
        type(0, "10000"); click("settings.start_screen.buttons.proceed")
        waitForText("Ustawienie zostało poprawnie włączone")
        val saved = ScreenDriver.server.profile.beforeLogin
        assertEquals("PERCENT", saved["presentation"]?.jsonPrimitive?.content)
        assertEquals("10000.00", saved["amount"]?.jsonObject?.get("amount")?.jsonPrimitive?.content)
        toSettings()

        // The internal (AIS) consents: the partner's consent opened, revoked, and its list left empty.
        tap("Zgody udzielone dla")
        tap("Aktywna do")
        tap("Odwołaj")
        waitForText("Zrezygnuj")
        click("Odwołaj", texts().count { it == "Odwołaj" } - 1)
        waitForText("Odwołaliśmy zgodę")
        assertTrue(ScreenDriver.server.profile.consents.none { it.partnerName == "Budżet Domowy" })
        toSettings()
        tap("Zgody udzielone dla")
        waitForText("Nie posiadasz jeszcze żadnych udzielonych zgód.")
        back()

        tap("Zmiana PIN do aplikacji")
        // Each form takes its typing once it has settled.
        waitForText("Podaj login lub alias"); ScreenDriver.run(1)
        type(0, ScreenDriver.LOGIN); click("Dalej")
        waitForText("Podaj hasło do bankowości internetowej"); ScreenDriver.run(1)
        type(0, ScreenDriver.PASSWORD); click("Dalej")
        waitForText("Nowy kod PIN"); ScreenDriver.run(1)
        // The form checks its fields once their typing has reached it.
        type(0, "2580"); type(1, "2581"); ScreenDriver.run(1); click("Zatwierdź")
        waitForText("Wprowadzone kody różnią się od siebie")
        assertEquals(ScreenDriver.PIN, ScreenDriver.server.state.pin)
        type(1, "2580"); ScreenDriver.run(1); click("Zatwierdź")
        waitForText("Podaj PIN, aby potwierdzić operację"); ScreenDriver.run(1)
        type(0, ScreenDriver.PIN)
        waitForText("Kod PIN został zmieniony")
        // From now on the new PIN confirms the customer's operations.
        assertEquals("2580", ScreenDriver.server.state.pin)
        toSettings()

        click("profile.home.tabs.contexts")
        tap("Wyloguj się")
        waitForText("Rozumiem zagrożenie", 60)
        // The profile leaves as the start screen fades in.
        ScreenDriver.waitFor { "Wyloguj się" !in texts() }
        // The start screen shows the default account's funds as saved above: 5 240,17 PLN of 10 000.
        tap("Rozumiem zagrożenie", 60)
        waitForText("Witaj w")
        waitForText("52%")
    }

    /** A settings result's "Przejdź do ustawień" returns to the settings tab. */
    private fun toSettings() {
        click("Przejdź do ustawień")
        waitForText("Hasła i bezpieczeństwo")
    }

    /** Taps, in one go, the switches of the rows whose titles are tagged [tags] (each switch follows its title). */
    private fun switch(vararg tags: String) {
        val toggles = tags.map { tag ->
            val row = ScreenDriver.nodes().dropWhile { it.config.getOrNull(SemanticsProperties.TestTag) != tag }
            row.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!
        }
        ScreenDriver.activity.runOnUiThread { toggles.forEach { it() } }
        ScreenDriver.idle(300)
    }

    /** The push type's switch as the stand-in holds it. */
    private fun pushStatus(type: String) = ScreenDriver.server.profile.pushSettings["list"]!!.jsonArray.map { it.jsonObject }
        .single { it["type"]?.jsonPrimitive?.content == type }["status"]?.jsonPrimitive?.boolean

    /** A push setting other than the types' as the stand-in holds it. */
    private fun push(key: String) = ScreenDriver.server.profile.pushSettings[key]?.jsonPrimitive?.content

    private fun back() = ScreenDriver.activity.runOnUiThread { ScreenDriver.activity.onBackPressedDispatcher.onBackPressed() }

    companion object {
        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stop() = ScreenDriver.stopBackend()
    }
}
