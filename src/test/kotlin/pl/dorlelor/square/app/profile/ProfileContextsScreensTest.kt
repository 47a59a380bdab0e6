package pl.dorlelor.square.app.profile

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
import org.robolectric.annotation.GraphicsMode
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The profile's contexts tab, from the header bar: the favourite profile chosen (the selection shows a heart on each
 * profile the bank lets be marked, the company's is picked and saved, and its row then carries the mark), then the login
 * QR's "Skanuj": the scanner's "Przepisz kod" takes the code web banking shows, whose login (the browser) is confirmed
 * with the PIN and accepted. The next login opens the favourite profile, where its account's proxy is removed (the
 * result's "Wróć do konta" back to the account's page, which lists it no more).
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileContextsScreensTest {

    private fun hearts() = ScreenDriver.nodes().count { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith(".heart_button") == true }

    @Test
    fun theFavouriteProfileIsChosenAndWebBankingLogsInByTheScannersCode() {
        activateAndLogIn()
        ScreenDriver.tapHeaderBar("header_bar.settings")
        waitForText("Ustawienia i profil użytkownika")
        click("profile.home.tabs.contexts")
        waitForText("Wybierz ulubiony profil")
        assertTrue(texts().containsAll(listOf("Twoje profile", "Jan Demo", "Mój profil", "Demo Serwis Jan Demo", "Profil firmy")))
        run(1)

        click("Wybierz ulubiony profil")
        waitFor { hearts() == 2 }
        click("contexts_Demo Serwis Jan Demo_COMPANY")
        waitForText("Ustawiliśmy wybrany profil jako ulubiony.")
        assertEquals("ctx-demo-company", server.state.favouriteContext)
        // The list is back to the current profile's choice, the company's row marked as the favourite.
        waitFor { "Zmień ulubiony profil" in texts() && hearts() == 0 && texts().any { it.startsWith("Demo Serwis Jan Demo ") } }

        val login = server.links.qrLogins.single()
        ScreenDriver.giveTheDeviceACamera()
        click("Skanuj")
        tap("Przepisz kod")
        waitForText("Kod numeryczny")
        run(1)
        type(0, login.seed.getValue("short_code").jsonPrimitive.content)
        click("Zatwierdź")
        waitForText("Logowanie do bankowości internetowej kodem QR", 40)
        assertEquals("PROCESSING", login.status)
        assertTrue(texts().contains("Firefox 133 / Linux"))
        run(1)
        click("Zatwierdź")
        ScreenDriver.enterPin()
        waitForText("Udało Ci się zalogować do bankowości internetowej")
        assertEquals("ACCEPTED", login.status)

        // The next login opens the favourite profile: the company's dashboard.
        ScreenDriver.restart()
        ScreenDriver.logIn()
        waitFor { texts().let { "Firmowe" in it && "Rachunek VAT" in it && "Codzienne" !in it } }

        // The company account's proxy removed: its row's "Usuń", the summary's "Dalej" and the PIN.
        click("Firmowe")
        tap("Usuń")
        waitForText("Czy na pewno chcesz usunąć pełnomocnika?")
        assertTrue(texts().containsAll(listOf("Anna Demo", "1.03.2024")))
        click("Dalej")
        waitForText("Podaj PIN, aby potwierdzić usunięcie pełnomocnika")
        ScreenDriver.enterPin()
        waitForText("Usunęliśmy pełnomocnika")
        assertTrue(texts().toString(), texts().containsAll(listOf("Wróć do konta", "Przejdź do pulpitu")))
        assertEquals("[]", server.state.account("acc-firma-1")!!.seed["company_proxies"].toString())
        run(1)
        click("Wróć do konta")
        waitFor { "Szczegóły konta" in texts() && texts().none { it.startsWith("Usunęliśmy") } }
        assertTrue(texts().toString(), "Anna Demo" !in texts() && "Usuń" !in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stop() = ScreenDriver.stopBackend()
    }
}
