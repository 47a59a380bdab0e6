package pl.dorlelor.square.app.services

import java.math.BigDecimal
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
import pl.dorlelor.square.app.ScreenDriver.activateTolls
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.shownByScroll
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * Motorway tolls from the services tab: the service's activation refused with its agreement unticked, then activated
 * with it ticked and the PIN, a vehicle added (an empty form refused first) with its category, make and model from the
 * stand-in's lists, and an unpaid trip paid with the PIN from the service's account, with the payment's own result,
 * back to the trips loaded again.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class HighwaysScreensTest {

    @Test
    fun theTollsAreActivatedAVehicleAddedAndATripPaid() {
        activateAndLogIn()
        activateTolls {
            // "Dalej" with the required agreement unticked: refused on the form, which stays, and nothing is sent.
            click("Dalej")
            waitForText("Uzupełnij pole obowiązkowe")
            // The refusal lies under the agreement's box, below the screen's edge: the form scrolls to it.
            assertTrue(shownByScroll("Uzupełnij pole obowiązkowe"))
            assertEquals("INACTIVE", server.services.highwaysStatus)
        }
        waitFor { texts().first() == "Autostrady" }  // the bar shows the screen's own title
        assertEquals("ACTIVE", server.services.highwaysStatus)
        assertEquals("acc-1", server.services.highwaysAccount)
        // The service opens on its vehicles: the one registered elsewhere waits to be managed.
        assertTrue("WX98765" in texts())

        // An empty form is refused; then a plate, the category and the optional make and model.
        click("Dodaj nowy pojazd")
        // The form opens over the tolls' tabs, with its own title in the bar.
        waitFor { texts().first() == "Dodawanie pojazdu" && "Dane pojazdu" in texts() && "Przejazdy" !in texts() }
        click("Dodaj pojazd")
        waitForText("Uzupełnij pole obowiązkowe")
        type(0, "kr 4711a")
        click("vehicle_category.picker")
        tap("Kategoria 1")
        waitForText("Dodając pojazd do usługi Autostrady")
        click("vehicle_manufacturer.picker")
        tap("Skoda")
        // The model picker opens once the make is picked and the form is back.
        waitFor { "Skoda" in texts() && "Toyota" !in texts() }
        run(1)
        click("vehicle_model.picker")
        tap("Octavia")
        waitFor { "Octavia" in texts() && "Fabia" !in texts() }
        click("Dodaj pojazd")
        waitForText("Dodaliśmy pojazd Skoda Octavia KR4711A")
        val added = server.services.highwayVehicles.single { it.mine }
        assertEquals(listOf("KR4711A", "1", "Skoda", "Octavia"), listOf(added.plate, added.category, added.manufacturer, added.model))

        // Back on the vehicles, loaded again: the customer's own vehicle, with its category, make and model, and status.
        click("Przejdź do Autostrad")
        waitFor { "KR4711A" in texts() }
        listOf("Kategoria 1", "Skoda Octavia", "Aktywny").forEach { assertTrue(it, it in texts()) }

        // The unpaid trip is paid from the service's account.
        val before = server.state.account("acc-1")!!.balance
        click("Przejazdy")
        waitForText("Nieopłacony")
        click("Opłać")
        waitForText("Ponowienie pobrania opłaty")
        click("trip_payment.popup_pay")
        enterPin()
        waitForText("Dyspozycja pobrania opłaty została przekazana")
        assertEquals("SUCCESS", server.services.highwayTrips.first()["payment_status"].toString().trim('"'))
        assertEquals(before - BigDecimal("29.90"), server.state.account("acc-1")!!.balance)
        // Its button goes back to the trips.
        click("Przejdź do przejazdów")
        waitFor { "Historia przejazdów" in texts() && "Przejdź do przejazdów" !in texts() }
        // The trips loaded again: both paid.
        waitFor { "Nieopłacony" !in texts() }
        assertEquals(2, texts().count { it == "Opłacony" })
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
