package pl.dorlelor.square.app.services

import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.tapHeaderBar
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The bank's documents from the contact dashboard's "Pozostałe" after login: with nothing searched yet, every document
 * the stand-in holds is listed, in its order, the archival one with its dates; a search by part of a name, then a
 * document's page and its PDF.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class DocumentsScreensTest {

    @Test
    fun theDocumentsAreListedSearchedAndOneOpened() {
        activateAndLogIn()
        tapHeaderBar("header_bar.messages")
        tap("Dokumenty")
        waitForText("Data obowiązywania")
        waitFor { texts().first() == "Dokumenty" }  // the bar shows the screen's own title
        val names = listOf("Regulamin rachunków", "Tabela opłat i prowizji")
        assertEquals(listOf(names[0], names[1], names[1]), texts().filter { it in names })
        assertEquals(
            listOf("Data obowiązywania: od 1.01.2026", "Data obowiązywania: od 1.03.2026", "Data obowiązywania: od 1.03.2025 do 28.02.2026"),
            texts().filter { it.startsWith("Data obowiązywania") },
        )
        assertEquals(3, texts().count { it == "Dokument" })

        // Part of a name typed: the fee tables, current and archival, stay; the search cleared, all three again.
        type(0, "Tabela")
        waitFor { "Regulamin rachunków" !in texts() }
        assertEquals(listOf(names[1], names[1]), texts().filter { it in names })
        type(0, "")
        waitForText("Regulamin rachunków")

        // A document's page: its current version with its product, validity and SHA-256 code; its button opens its PDF.
        click("Regulamin rachunków")
        waitFor { "Aktualna wersja" in texts() && "Regulamin rachunków" !in texts() }
        waitFor { texts().first() == "Szczegóły dokumentu" }
        listOf("Konta osobiste", "Od 1.01.2026", "Kod SHA-256").forEach { assertTrue(it, it in texts()) }
        clickLast("Regulamin")
        val pdf = File(activity.filesDir, "doc-1.pdf")
        waitFor { pdf.exists() }
        assertTrue(pdf.readText(), listOf("Regulamin rachunkow", "SHA-256: d1a9").all { it in pdf.readText() })
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
