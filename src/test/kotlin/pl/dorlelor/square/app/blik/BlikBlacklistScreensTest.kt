package pl.dorlelor.square.app.blik

import android.Manifest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.clickLast
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * BLIK's blocked numbers, from BLIK's settings, against the stand-in: the number the bank holds blocked is listed under
 * its count (by its number: no contact or recipient has it), removed, and another typed in and added; "Zatwierdź" sends
 * the list, which replaces the bank's, and the result's "Zablokowane numery" opens the list as the bank now holds it.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikBlacklistScreensTest {

    @Test
    fun aBlockedNumberIsRemovedAndAnotherAdded() {
        activateAndLogIn()
        openBlik()
        tap("Ustawienia")
        // The list asks first for the contacts, which the user allows (Robolectric answers no system prompt).
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        tap("Zablokowane numery")
        waitForText("+48 502 300 400")
        assertTrue(texts().toString(), "(1)" in texts() && "Wyczyść" in texts())
        click("Usuń")
        waitForText("Nie masz jeszcze żadnych zablokowanych numerów.")
        assertEquals(listOf("+48502300400"), server.state.blik.blacklist)

        // The number typed in the field joins the list; the user then leaves the field, which drops the "+48" it keeps.
        focus(0)
        type(0, "500100200")
        // The number joins the list through a collector on a worker: the user goes on once the list counts it.
        waitFor { "(1)" in texts() && texts().any { "+48 500 100 200" in it } }
        leaveField()
        click("Zatwierdź")
        waitForText("Zaktualizowaliśmy Twoją listę zablokowanych numerów")
        assertEquals(listOf("+48500100200"), server.state.blik.blacklist)
        // The list's own title is still drawn below the result, whose button comes last.
        clickLast("Zablokowane numery")
        waitForText("Czym jest blokowanie numeru?")
        waitForText("+48 500 100 200")
        assertTrue(texts().toString(), "+48 502 300 400" !in texts())
    }

    /** The user leaves the field for the screen around it: the app's root drops the focus (its ClearFocus action). */
    private fun leaveField() {
        val root = nodes().first { node -> node.config.any { it.key.name == "TestTag" && it.value == "clearFocus" } }
        @Suppress("UNCHECKED_CAST")
        val clearFocus = root.config.first { it.key.name == "ClearFocus" }.value as () -> Any?
        activity.runOnUiThread { clearFocus() }
        run(1)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
