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
 * Motorway tolls' vehicles: the one registered elsewhere activated for the service with the PIN, its category edited
 * from its form, then removed from the same form.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class HighwaysVehiclesScreensTest {

    @Test
    fun aVehicleRegisteredElsewhereIsActivatedEditedAndRemoved() {
        activateAndLogIn()
        activateTolls()
        // Its "Zarządzaj" (the first one is the list's note) opens its drawer.
        click("Zarządzaj", 1)
        waitForText("Usuń pojazd")
        click("Dodaj pojazd")
        enterPin()
        waitForText("Dodaliśmy pojazd Toyota Yaris WX98765")
        assertTrue(server.services.highwayVehicles.single().mine)

        // Now the customer's own and active; a tap opens its form, where its category is changed.
        click("Przejdź do Autostrad")
        waitForText("Pojazdy w Lumio")
        listOf("WX98765", "Kategoria 1", "Aktywny").forEach { assertTrue(it, it in texts()) }
        click("WX98765")
        waitForText("Dane pojazdu")
        click("vehicle_category.picker")
        tap("Kategoria 2")
        waitFor { "Dane pojazdu" in texts() && "Kategoria 2" in texts() }
        click("Zapisz")
        waitForText("Zaktualizowaliśmy dane pojazdu w usłudze Autostrady")
        assertEquals("2", server.services.highwayVehicles.single().category)

        // The form's "Usuń pojazd" asks first; the dialog's "Usuń" removes it.
        click("Przejdź do Autostrad")
        waitForText("Kategoria 2")
        click("WX98765")
        waitForText("Dane pojazdu")
        click("Usuń pojazd")
        waitForText("Czy na pewno chcesz usunąć pojazd WX98765 z listy pojazdów?")
        click("Usuń", texts().count { "Usuń" in it } - 1)
        waitForText("Usunęliśmy pojazd Toyota Yaris WX98765")
        assertTrue(server.services.highwayVehicles.isEmpty())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
