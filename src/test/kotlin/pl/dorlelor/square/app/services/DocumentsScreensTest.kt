package pl.dorlelor.square.app.services

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.tapHeaderBar
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The bank's documents from the contact dashboard's "Pozostałe" after login: with nothing searched yet, every document
 * the stand-in holds is listed, in its order, the archival one with its dates.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class DocumentsScreensTest {

    @Test
    fun theDocumentsAreAllListedBeforeASearch() {
        activateAndLogIn()
        tapHeaderBar("header_bar.messages")
        tap("Dokumenty")
        waitForText("Data obowiązywania")
        val names = listOf("Regulamin rachunków", "Tabela opłat i prowizji")
        assertEquals(listOf(names[0], names[1], names[1]), texts().filter { it in names })
        assertEquals(
            listOf("Data obowiązywania: od 1.01.2026", "Data obowiązywania: od 1.03.2026", "Data obowiązywania: od 1.03.2025 do 28.02.2026"),
            texts().filter { it.startsWith("Data obowiązywania") },
        )
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
