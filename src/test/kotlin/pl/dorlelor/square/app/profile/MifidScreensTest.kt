package pl.dorlelor.square.app.profile

import android.content.Intent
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
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import java.io.File
import java.time.format.DateTimeFormatter

/**
 * Jobs 70, 72 and 73 from the home screen: from the profile's settings tab the mobile authorization turned off on its
 * only device (SMS codes from now on, after its dialog and the PIN); a third party's consent to check the funds (CAF)
 * opened, revoked and gone from its list; the MiFID questionnaire's status and dates as the stand-in holds them, its
 * update soon due, why to fill it in (the bank's page), its results (the profile and the answers given) as a PDF, and
 * its update as the bank's web journey (whose pages, with the questions, don't load under Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class MifidScreensTest {

    @Test
    fun revokesAThirdPartysConsentAndReadsTheQuestionnaire() {
        activateAndLogIn()
        ScreenDriver.tapHeaderBar("header_bar.settings")
        waitForText("Ustawienia i profil użytkownika")
        click("profile.home.tabs.settings")
        waitForText("Hasła i bezpieczeństwo")

        // This device, the only one with mobile authorization, turns it off: operations go by SMS codes from now on.
        tap("Metoda autoryzacji")
        tap("Wyłącz")
        waitForText("Wyłączenie autoryzacji mobilnej"); ScreenDriver.run(1)
        click("Wyłącz", texts().count { "Wyłącz" in it } - 1)
        waitForText("Podaj PIN"); ScreenDriver.run(1)
        ScreenDriver.type(0, ScreenDriver.PIN)
        waitForText("Zmieniliśmy Twoją metodę autoryzacji operacji na Kody SMS")
        assertTrue(server.state.devices.none { it.confirmations })
        click("Przejdź do pulpitu")
        ScreenDriver.tapHeaderBar("header_bar.settings")
        // The profile opens on its first tab; the settings' tab is taken once the profile has settled.
        waitFor { runCatching { click("profile.home.tabs.settings") }; "Hasła i bezpieczeństwo" in texts() }

        tap("Zgody udzielone podmiotom zewnętrznym")
        tap("Płatności Online")
        tap("Odwołaj")
        waitForText("Zrezygnuj")
        click("Odwołaj", texts().count { it == "Odwołaj" } - 1)
        waitForText("Odwołaliśmy zgodę")
        assertTrue(server.profile.consents.none { it.partnerName == "Płatności Online" })
        click("Przejdź do ustawień")
        tap("Zgody udzielone podmiotom zewnętrznym")
        waitFor { "Płatności Online" !in texts() && texts().count { it == "Nie posiadasz jeszcze żadnych udzielonych zgód." } == 2 }
        back()

        tap("Kwestionariusz oceny")
        val filled = server.profile.mifidFilledIn!!
        val day = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        waitForText("Data ważności: ${filled.plusMonths(24).format(day)}")
        assertTrue(texts().toString(), listOf("Aktualna", "Data wypełnienia: ${filled.format(day)}",
            "Uwaga, zbliża się termin aktualizacji Kwestionariusza oceny.").all { it in texts() })
        tap("Dlaczego warto wypełnić kwestionariusz oceny")
        tap("Więcej o kwestionariuszu oceny")
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        click("Pobierz wyniki kwestionariusza oceny")
        val results = File(activity.filesDir, "kwestionariusz_oceny.pdf")
        // The file is written on a worker: it is read once whole.
        waitFor { results.exists() && results.readText().let { "Profil inwestycyjny" in it && "Cel inwestycji" in it } }
        val pdf = results.readText()
        assertTrue(pdf, listOf("Profil inwestycyjny: Zrownowazony", "Cel inwestycji: Pomnazanie oszczednosci").all { it in pdf })
        back()

        tap("Zaktualizuj kwestionariusz oceny")
        waitFor { server.proposals.journeys.keys.any { it.endsWith("/proposals/MIFID") } }
    }

    private fun back() {
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        ScreenDriver.run(1)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stop() = ScreenDriver.stopBackend()
    }
}
