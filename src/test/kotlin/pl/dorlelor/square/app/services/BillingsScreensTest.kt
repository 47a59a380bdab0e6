package pl.dorlelor.square.app.services

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * Billings and fee statements of the account allowed them, from its page's "Wyciągi": the statements of this year's
 * months, newest first, November's opened as its PDF; then the fee statements' tab with the last years' statements.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BillingsScreensTest {

    private fun pdf(name: String) = File(activity.filesDir, name).also { file -> waitFor { file.exists() } }.readText()

    @Test
    fun theMonthsStatementAndTheYearsFeeStatementOpen() {
        activateAndLogIn()
        click("Codzienne")
        waitForText("Dostępne środki")
        click("Wyciągi")
        // The list loads again as the account and the year are picked.
        val months = listOf("Listopad", "Październik", "Wrzesień", "Styczeń")
        waitFor { texts().filter { it in months } == months }
        run(1)
        assertTrue("2026" in texts())
        click("Szczegóły")
        val statement = pdf("acc-1-2026-11-01.pdf")
        assertTrue(statement, listOf("Okres: 2026-11-01 - 2026-11-30", "Rachunek: 61109010140000071219812874").all { it in statement })

        // Back from the PDF's reader to the tabs.
        waitForText("acc-1-2026-11-01.pdf")
        activity.runOnUiThread { AppState.navigationController.goBack() }
        waitForText("Lista wyciągów")
        run(2)
        // Saved to documents the user picks, one after another: the second document gets its statement too.
        fun saveTo(row: Int, name: String) = ByteArrayOutputStream().also { document ->
            click("Otwórz", row)
            waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val uri = Uri.parse("content://documents/$name")
            shadowOf(activity.contentResolver).registerOutputStream(uri, document)
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
            waitFor { document.size() > 0 }
        }
        assertTrue(saveTo(0, "november.pdf").toString().contains("Okres: 2026-11-01 - 2026-11-30"))
        assertTrue(saveTo(1, "october.pdf").toString().contains("Okres: 2026-10-01 - 2026-10-31"))
        click("Zestawienie opłat")
        waitFor { listOf("1.01.2025 - 31.12.2025", "1.01.2024 - 31.12.2024", "1.01.2023 - 31.12.2023").all { it in texts() } }
        // The first of the three years' rows (the statements' tab stays composed before them).
        click("Szczegóły", texts().count { it == "Szczegóły" } - 3)
        assertTrue(pdf("acc-1-fees-2025.pdf").contains("Okres: 2025-01-01 - 2025-12-31"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
