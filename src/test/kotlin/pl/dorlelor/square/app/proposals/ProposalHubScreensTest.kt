package pl.dorlelor.square.app.proposals

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The offers hub after login, from the tab bar's "Wnioski": the stand-in's offers (a deposit with its variants, an
 * account in a collapsed section), the application in progress with its expiry, and the submitted one under "Historia".
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ProposalHubScreensTest {

    @Test
    fun theHubShowsTheStandInsOffersAndApplications() {
        activateAndLogIn()
        click("Wnioski")
        waitForText("Lokata na start")
        val shown = texts()
        listOf("Produkty bankowe", "Oszczędności", "5,00%", "3 miesiące", "6 miesięcy", "Załóż lokatę", "Konta",
            "Konto Oszczednosciowe", "Wersja robocza", "Dni do wygaśnięcia wniosku: 14", "Dokończ")
            .forEach { assertTrue(it, it in shown) }

        click("Historia")
        waitForText("Karta kredytowa")
        assertTrue(texts().containsAll(listOf("Złożony", "Data złożenia wniosku: 20.11.2026")))

        click("Konta")
        waitForText("Konto walutowe EUR")
        assertTrue(texts().contains("Otwórz konto"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun backendDown() = stopBackend()
    }
}
