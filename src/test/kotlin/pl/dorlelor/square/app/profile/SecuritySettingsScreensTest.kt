package pl.dorlelor.square.app.profile

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The settings' security jobs as their user goes, from the header bar's settings: a transaction limit changed, a
 * channel switched off, the mobile devices listed and the mobile password changed; then the session's keep-alive and
 * expiry.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class SecuritySettingsScreensTest {

    /**
     * Job 70: the internet banking's limits changed in their accordion's row and confirmed with the PIN (the result
     * shows the new values, the stand-in holds them, the settings list shows them once back); internet banking
     * switched off (its notice, the dialog, the PIN); the mobile channel lists this profile's devices and another phone is removed; the mobile
     * password changed (the current one, the text password type, the new one twice, the PIN), then its type switched to a
     * pattern (drawn twice, the PIN), which the next start's login takes. Job 76 then: the session kept alive while its user touches the screen and ended,
     * back to the start, when they stop (on the wall clock).
     */
    @Test
    fun changesALimitAChannelAndThePasswordThenTheSessionExpires() {
        activateAndLogIn()
        ScreenDriver.tapHeaderBar("header_bar.settings")
        waitForText("Ustawienia i profil użytkownika")
        click("profile.home.tabs.settings")
        waitForText("Hasła i bezpieczeństwo")

        tap("Bankowość elektroniczna")
        waitForText("Internetowa")
        // The row's title (the first match is the row's description, which holds every text of the row).
        click("Internetowa", 1)
        waitForText("Nowy limit dzienny"); ScreenDriver.run(1)
        type(0, "40000"); type(1, "15000"); ScreenDriver.run(1); click("Zatwierdź")
        waitForText("Podaj PIN, aby potwierdzić zmianę limitów"); ScreenDriver.run(1)
        type(0, ScreenDriver.PIN)
        waitForText("Zmieniliśmy limity dla Twojej bankowości internetowej")
        // The amounts as the app writes them (its grouping space is a no-break one).
        val amounts = texts().map { it.filter(Char::isDigit) }
        assertTrue("4000000" in amounts && "1500000" in amounts)
        assertEquals(mapOf("SINGLE" to "15000", "DAY" to "40000"), ScreenDriver.server.profile.limits["BI"])
        toSettings()
        // The settings list is loaded again: its limits row shows the new values.
        tap("Bankowość elektroniczna")
        ScreenDriver.waitFor { texts().map { it.filter(Char::isDigit) }.let { "4000000" in it && "1500000" in it } }

        tap("Bankowość internetowa")
        waitForText("Status kanału"); ScreenDriver.run(1)
        click("Wyłącz")
        waitForText("Czy na pewno chcesz wyłączyć dostęp do bankowości internetowej?"); ScreenDriver.run(1)
        // The screen's button (its description, "Wyłączenie dostępu...", matches first), then the dialog's.
        click("Wyłącz", 1)
        waitForText("Potwierdzasz wyłączenie kanału"); ScreenDriver.run(1)
        click("Wyłącz", texts().count { it.contains("Wyłącz") } - 1)
        waitForText("Podaj PIN, aby potwierdzić wyłączenie kanału bankowości internetowej"); ScreenDriver.run(1)
        type(0, ScreenDriver.PIN)
        waitForText("Wyłączyliśmy dostęp do Twojej bankowości internetowej")
        assertEquals("INACTIVE", ScreenDriver.server.profile.channels["BI"])
        toSettings()

        // Another phone of the customer's, listed with this one; its "Usuń" (the last) removes it once the dialog confirms.
        ScreenDriver.server.state.registerDevice("second-phone", "", "Galaxy S24", "ANDROID").activated = true
        tap("Bankowość mobilna")
        waitForText("ANDROID | Galaxy S24"); ScreenDriver.run(1)
        assertTrue(texts().any { it.startsWith("ANDROID | robolectric") })
        click("Usuń", texts().count { it == "Usuń" } - 1)
        waitForText("Czy na pewno chcesz usunąć to urządzenie?"); ScreenDriver.run(1)
        click("Usuń", texts().count { it == "Usuń" } - 1)
        waitForText("Urządzenie zostało poprawnie usunięte.")
        ScreenDriver.waitFor { texts().none { it.contains("Galaxy S24") } }
        assertTrue(ScreenDriver.server.state.devices.none { it.name == "Galaxy S24" })
        back()

        tap("Zmiana hasła do aplikacji")
        waitForText("Podaj obecne hasło do bankowości mobilnej"); ScreenDriver.run(1)
        type(0, ScreenDriver.PASSWORD); ScreenDriver.run(1); click("Dalej")
        waitForText("Wybierz sposób, w jaki chcesz logować się do bankowości mobilnej"); ScreenDriver.run(1)
        // The text password comes chosen.
        click("Dalej")
        waitForText("Ustaw swoje nowe hasło"); ScreenDriver.run(1)
        val device = ScreenDriver.server.state.devices.single { it.activated }
        val oldPassword = device.mobilePassword
        type(0, NEW_PASSWORD); ScreenDriver.run(1); type(1, NEW_PASSWORD); ScreenDriver.run(1); click("Zatwierdź")
        waitForText("Podaj PIN, aby potwierdzić zmianę hasła do aplikacji"); ScreenDriver.run(1)
        type(0, ScreenDriver.PIN)
        waitForText("Zmieniliśmy poprawnie Twoje hasło")
        assertTrue(device.mobilePassword != oldPassword)

        // The password's type switched to a pattern: the current (new) password, the pattern picked, drawn twice, the PIN.
        toSettings()
        tap("Zmiana hasła do aplikacji")
        waitForText("Podaj obecne hasło do bankowości mobilnej"); ScreenDriver.run(1)
        type(0, NEW_PASSWORD); ScreenDriver.run(1); click("Dalej")
        waitForText("Wybierz sposób, w jaki chcesz logować się do bankowości mobilnej"); ScreenDriver.run(1)
        ScreenDriver.waitFor { click("type_picker.PATTERN"); ScreenDriver.run(1); ScreenDriver.isOn("PATTERN") }
        click("Dalej")
        waitForText("Stwórz nowy wzór"); ScreenDriver.run(1)
        ScreenDriver.drawPattern(PATTERN)
        waitForText("Chcemy się upewnić"); ScreenDriver.run(1)
        val textPassword = device.mobilePassword
        ScreenDriver.drawPattern(PATTERN)
        ScreenDriver.enterPin()
        waitForText("Zmieniliśmy poprawnie Twoje hasło")
        assertTrue(device.mobilePassword != textPassword)

        // Job 76 from here on, with the stand-in's sessions made short (8 s, checked every 2 s) for the next login.
        val state = ScreenDriver.server.state
        state.sessionSettings = JsonObject(
            state.sessionSettings + mapOf("session_duration" to JsonPrimitive(8), "session_inactivity_interval" to JsonPrimitive(2)),
        )
        // The next start's login shows the pattern alone and takes it.
        ScreenDriver.restart()
        val earlier = state.sessions.keys.toSet()
        tap("Rozumiem zagrożenie")
        tap("Zaloguj")
        ScreenDriver.waitFor { "Wpisz hasło" !in texts() && ScreenDriver.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "profile.login.password_label" } }
        ScreenDriver.run(1)
        ScreenDriver.drawPattern(PATTERN)
        ScreenDriver.waitForHome()
        val session = state.sessions.values.single { it.token !in earlier }

        // Touched every second for longer than the session lasts, the app extends it (the stand-in's session stays
        // valid, the home screen stays); left alone, it ends the session and returns to the start.
        repeat(12) { touch(); ScreenDriver.run(1) }
        assertTrue(ScreenDriver.HOME in texts())
        assertTrue(session.expiresAt > System.currentTimeMillis())
        waitForText("Rozumiem zagrożenie", 60) // the app checks on the looper's clock, which a loaded machine moves slowly
        ScreenDriver.waitFor { ScreenDriver.HOME !in texts() }
    }

    /** A finger's tap on the screen's lower left corner, where nothing reacts to it. */
    private fun touch() {
        val view = ScreenDriver.activity.window.decorView
        val time = SystemClock.uptimeMillis()
        ScreenDriver.activity.runOnUiThread {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, view.height - 5f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, view.height - 5f, 0))
        }
        ScreenDriver.idle(100)
    }

    /** A settings result's "Przejdź do ustawień" returns to the settings tab. */
    private fun toSettings() {
        click("Przejdź do ustawień")
        waitForText("Hasła i bezpieczeństwo")
    }

    private fun back() = ScreenDriver.activity.runOnUiThread { ScreenDriver.activity.onBackPressedDispatcher.onBackPressed() }

    companion object {
        /** Keeps the form's rules: no two like characters side by side, no run of four digits. */
        const val NEW_PASSWORD = "Nowe5829"
        /** The pattern the password's type is switched to (the 4 by 4 grid's points, row by row). */
        private val PATTERN = listOf(0, 1, 2, 3, 7, 6, 5, 4)

        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stop() = ScreenDriver.stopBackend()
    }
}
