package pl.dorlelor.square.app.blik

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * BLIK activation, against the stand-in with BLIK inactive: the services tab offers it; a phone transfer by BLIK from
 * the payments tab leads to BLIK's encouragement, its button to the account's form, the PIN to the result; the stand-in
 * then holds BLIK active. "Przejdź do BLIK" leaves the encouragement and the form for the BLIK screen with a code, back
 * from which the payments' list shows again; the services tab, rebuilt for the activation, lists BLIK's payments,
 * limits and settings in place of the activation.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikActivationScreensTest {

    @Test
    fun blikIsActivatedFromItsEncouragementWithThePinAndTheServicesTabShowsItActive() {
        server.state.blikStatus = "INACTIVE"
        activateAndLogIn()
        click("Usługi")
        waitForText("Usługi BLIK")
        click("tab_bar.payments")
        tap("Przelew na telefon BLIK")
        waitForText("Aktywuj BLIKA, aby móc płacić")
        click("Aktywuj BLIK", 1)
        waitForText("Konto do powiązania z usługą BLIK")
        // The account picker's caption (the server's text, not its key).
        assertTrue(texts().toString(), "Z konta" in texts() && "label" !in texts())
        click("Dalej")
        enterPin()
        waitForText("Aktywowaliśmy usługę BLIK")
        assertEquals("ACTIVE", server.state.blikStatus)

        click("Przejdź do BLIK")
        waitFor { texts().any { it.matches(Regex("\\d{3} \\d{3}")) } }
        back()
        waitForText("Przelew na telefon BLIK")
        assertTrue(texts().toString(), texts().none { it.startsWith("Aktywuj BLIK") || it.startsWith("Konto do powiązania") })
        click("Usługi")
        waitForText("Płatności BLIK")
        assertFalse(texts().any { it.contains("Usługi BLIK") })
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
