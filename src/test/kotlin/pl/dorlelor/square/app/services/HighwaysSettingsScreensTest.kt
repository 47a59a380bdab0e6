package pl.dorlelor.square.app.services

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateTolls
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
 * Motorway tolls' settings: the paying account changed to another złoty account with the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class HighwaysSettingsScreensTest {

    @Test
    fun thePayingAccountIsChanged() {
        activateAndLogIn()
        activateTolls()
        // The tolls' own tab (the services list they open over may still hold BLIK's "Ustawienia" for a moment).
        click("highways.highways.tabs.settings")
        waitForText("Konto powiązane z usługą Autostrady")
        tap("Zmień")
        // The form, over the tolls' tabs with its own title; its picker, on the service's account, offers the other złoty account.
        waitFor { texts().first() == "Powiązane konto" && texts().any { it.startsWith("Codzienne ") } }
        click(texts().first { it.startsWith("Codzienne ") })
        tap("Konto Oszczednosciowe")
        waitFor { "Konto Oszczednosciowe" in texts() && "Codzienne" !in texts().joinToString() }
        click("Zatwierdź")
        enterPin()
        // The change's result is the app's generic one (the form's action has no result of its own).
        waitForText("Operacja zakończona sukcesem")
        assertEquals("acc-2", server.services.highwaysAccount)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
