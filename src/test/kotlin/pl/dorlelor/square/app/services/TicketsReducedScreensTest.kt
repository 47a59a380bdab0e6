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
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateTickets
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.allTicked
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * A reduced fare bought: its form lists the regulations the offer names, one opened as its PDF
 * (Ticket/regulationFile), then accepted and the ticket bought with the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class TicketsReducedScreensTest {

    @Test
    fun aReducedFaresRegulationsAreReadAndAcceptedBeforeItIsBought() {
        activateAndLogIn()
        activateTickets()
        click("Kup bilet")
        waitForText("3,40")
        click("Ulgowe")
        waitForText("1,70")
        click("Kup")
        waitForText("Chcesz szybciej kupować bilety?")
        // The regulations' document button, which the stand-in's file opens in the PDF reader.
        click("Uprawnienia do przejazdów ulgowych")
        val pdf = File(activity.cacheDir, "Uprawnienia do przejazdów ulgowych")
        waitFor { pdf.exists() }
        assertTrue(pdf.readText(), listOf("Uprawnienia do przejazdow ulgowych", "ZTM Warszawa", "Bilet 20-minutowy ulgowy").all { it in pdf.readText() })
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("Akceptuje regulamin")
        // The first box ticks every one (the regulations' and the favourite's); the form settles before its button acts.
        click("toggle", 0)
        run(1)
        waitFor { allTicked() && "1,70 PLN" in texts() }
        click("Kup", texts().count { it.contains("Kup") } - 1)
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Kupiłeś bilet")
        assertEquals("t-20u", server.services.boughtTickets.last().offer.str("id"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
