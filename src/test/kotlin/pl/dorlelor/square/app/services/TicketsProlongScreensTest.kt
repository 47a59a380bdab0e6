package pl.dorlelor.square.app.services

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
import pl.dorlelor.square.app.ScreenDriver.click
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
 * A running ticket prolonged: two tickets bought, one validated; its "Przedłuż" offers the waiting one, which is
 * validated to run on from the first one's end (Ticket/prolongTicket), to the extension's own result and the list
 * loaded again with both active.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class TicketsProlongScreensTest {

    @Test
    fun aRunningTicketIsProlongedByAWaitingOne() {
        activateAndLogIn()
        activateTickets()
        // Two tickets bought at once (the quantity's "+"), and the first of them validated.
        click("Kup bilet")
        waitForText("3,40")
        click("Kup")
        waitForText("Chcesz szybciej kupować bilety?")
        waitFor { "3,40 PLN" in texts() }
        click("f067")
        waitFor { "6,80 PLN" in texts() }
        click("Kup", texts().count { it.contains("Kup") } - 1)
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
        waitForText("Kupiłeś bilety")
        click("Powrót do Bilety")
        waitForText("Nieskasowane")
        // The first ticket's own "Skasuj" (the section's "Skasuj wiele" comes first), then the drawer's, after the rows'.
        click("Skasuj", texts().filter { it.contains("Skasuj") }.indexOf("Skasuj"))
        waitForText("Czy na pewno chcesz skasować bilet?")
        click("Skasuj", 3)
        waitForText("Skasowałeś bilet")
        activity.onBackPressedDispatcher.onBackPressed()
        // The running ticket's "Przedłuż": a new ticket, or one of the waiting ones, which is validated to follow it.
        tap("Przedłuż")
        tap("Wybierz bilet z nieskasowanych")
        waitFor { "Nieskasowane" in texts() && "Przedłuż" !in texts() }
        click("Skasuj")
        waitForText("Czy na pewno chcesz skasować bilet?")
        click("Skasuj", 1)
        // The extension's own result; the stand-in runs the waiting ticket on from the running one's end.
        waitForText("Przedłużyłeś i skasowałeś bilet")
        val (running, next) = server.services.boughtTickets.takeLast(2)
        assertEquals(running.validTo, next.validFrom)
        // The list, loaded again on the extension's event: both tickets active, the second from the first one's end.
        click("Przejdź do Bilety")
        waitFor { "Nieskasowane" !in texts() && texts().count { it == "Bilet 20-minutowy" } == 3 }
        assertTrue(texts().toString(), texts().any { it.startsWith("Bilet przedłużony - będzie aktywny od") })
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
