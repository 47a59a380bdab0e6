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
import pl.dorlelor.square.app.ScreenDriver.HOME
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * A BLIK bill split, against the stand-in: the amount and its title typed and a recipient's number added; the amount
 * is shared equally between the user's own number and the recipient, the summary lists both shares and the PIN sends
 * the split (BREAKDOWN_BILL); its result's "Kolejna prośba" opens a new split's form, "Zakończ" closes the result.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikBillSplitScreensTest {

    @Test
    fun aBillIsSplitWithARecipient() {
        activateAndLogIn()
        openBlik()
        // The form asks first for the contacts, which the user allows (Robolectric answers no system prompt).
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        tap("Podział rachunku")
        waitForText("Szczegóły podziału")
        fillRequest("90", "Pizza")
        assertEquals(texts().toString(), 2, shown().count { it == "45,00 PLN" })
        assertTrue(texts().toString(), "90,00 PLN" in shown() && "Pizza" in texts() && "+48 600 100 200" in texts())
        assertTrue(server.state.blik.sentRequests.isEmpty())
        click("Wyślij")
        enterPin()
        waitForText("Wysłaliśmy Twoją prośbę o podział rachunku.")
        val sent = server.state.blik.sentRequests.single()
        assertEquals("BREAKDOWN_BILL", sent["type"].toString().trim('"'))
        assertEquals("Pizza", sent["title"].toString().trim('"'))
        assertTrue(sent.toString(), "500100200" in sent["receivers"].toString() && "45.00" in sent["receivers"].toString())
        // "Kolejna prośba" opens a new bill split's form, blank; back on the result, "Zakończ" closes it.
        click("Kolejna prośba")
        waitForText("Szczegóły podziału")
        assertTrue(texts().toString(), "Pizza" !in texts())
        back()
        click("Zakończ")
        waitForText(HOME)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
