package pl.dorlelor.square.app.profile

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
 * channel switched off, the mobile devices listed and the mobile password's change begun.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class SecuritySettingsScreensTest {

    /**
     * Job 70: the internet banking's limits changed in their accordion's row and confirmed with the PIN (the result
     * shows the new values, the stand-in holds them); internet banking switched off (its notice, the dialog, the PIN);
     * the mobile channel lists this profile's devices; the mobile password's change takes the current password and
     * offers the password types.
     */
    @Test
    fun changesALimitSwitchesAChannelOffAndListsTheDevices() {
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

        tap("Bankowość mobilna")
        waitForText("Pozostałe urządzenia")
        assertTrue(texts().any { it.startsWith("ANDROID") })
        assertTrue("Usuń" in texts())
        back()

        tap("Zmiana hasła do aplikacji")
        waitForText("Podaj obecne hasło do bankowości mobilnej"); ScreenDriver.run(1)
        type(0, ScreenDriver.PASSWORD); ScreenDriver.run(1); click("Dalej")
        waitForText("Wybierz sposób, w jaki chcesz logować się do bankowości mobilnej")
    }

    /** A settings result's "Przejdź do ustawień" returns to the settings tab. */
    private fun toSettings() {
        click("Przejdź do ustawień")
        waitForText("Hasła i bezpieczeństwo")
    }

    private fun back() = ScreenDriver.activity.runOnUiThread { ScreenDriver.activity.onBackPressedDispatcher.onBackPressed() }

    companion object {
        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stop() = ScreenDriver.stopBackend()
    }
}
