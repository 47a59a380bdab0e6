package pl.dorlelor.square.app.services

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.assertShown
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The tickets' settings tab once the service is activated: the paying account and the service's status, whose "Zmień"
 * opens the status choice (left with "Zrezygnuj").
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class TicketsSettingsScreensTest {

    @Test
    fun theSettingsShowTheAccountAndOpenTheStatusChoice() {
        activateAndLogIn()
        click("Usługi")
        tap("Bilety")
        waitForText("Aktywacja usługi zakupu biletów")
        click("Dalej", texts().count { it == "Dalej" } - 1)
        tap("Zatwierdź")
        enterPin()
        waitForText("Aktywowaliśmy usługę Bilety")
        click("Przejdź do usługi")
        waitForText("Kup bilet")

        click("Ustawienia")
        waitForText("Status usługi")
        assertShown("Konto do powiązania z usługą Bilety", "Codzienne", "61 1090 1014 0000 0712 1981 2874", "Aktywna")
        // The status's own button (the section's description names it too).
        click("Zmień", 1)
        waitForText("Zmień status usługi")
        assertShown("Aktywna", "Nieaktywna", "Zatwierdź")
        click("Zrezygnuj")
        waitFor { "Zmień status usługi" !in texts() && "Status usługi" in texts() }
        assertTrue("Reklamacje" in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
