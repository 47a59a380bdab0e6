package pl.dorlelor.square.app.blik

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.HOME
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * BLIK activation from the services tab, against the stand-in with BLIK inactive: the account's form, the PIN, the
 * result; the stand-in then holds BLIK active, and the services tab, rebuilt for the activation, lists BLIK's
 * payments, limits and settings in place of the activation.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikActivationScreensTest {

    @Test
    fun blikIsActivatedWithThePinAndTheServicesTabShowsItActive() {
        activateAndLogIn()
        server.state.blikStatus = "INACTIVE"
        click("Usługi")
        tap("Usługi BLIK")
        waitForText("Konto do powiązania z usługą BLIK")
        click("Dalej")
        enterPin()
        waitForText("Aktywowaliśmy usługę BLIK")
        assertEquals("ACTIVE", server.state.blikStatus)

        click("Przejdź do pulpitu")
        waitForText(HOME)
        click("Usługi")
        // The activation's form stays on the services tab's stack; below it the tab is rebuilt.
        waitForText("Konto do powiązania z usługą BLIK")
        back()
        waitForText("Płatności BLIK")
        assertFalse(texts().any { it.contains("Usługi BLIK") })
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
