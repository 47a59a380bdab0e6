package pl.dorlelor.square.app.services

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activateParking
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.idle
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The parking's vehicles from the services tab, once the service is activated: the "Pojazdy" tab lists the default
 * vehicle; "Dodaj" opens the vehicle form, whose plate (typed twice, refused while the second differs) and name add a
 * vehicle that becomes the default one ("Dodałeś nowy pojazd"); the result's "OK" opens the parking again on its
 * vehicles, the added one listed as the default one (the parking tab's start form offers it). A vehicle's options
 * button opens its drawer: "Ustaw jako domyślny" makes the first vehicle the default again (the start form, loaded again,
 * offers it), and "Usuń", confirmed, removes the added one; the tabs, rebuilt on the vehicles' tab, list the first
 * vehicle alone, as the default one.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ParkingVehiclesScreensTest {

    private fun plates() = server.services.vehicles.map { it["license_plate"].toString().trim('"') }

    private fun default() = server.services.vehicles.single { it["is_default"].toString() == "true" }["license_plate"].toString().trim('"')

    // The plate in the parking tab's start form (its vehicle field, an editable text).
    private fun startFormPlate() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }.singleOrNull()

    // The parking tab's start form, then back to the vehicles.
    private fun plateOnTheStartForm(): String? {
        click("Parkowanie")
        waitForText("Rozpocznij parkowanie")
        run(2)
        val plate = startFormPlate()
        click("Pojazdy")
        waitFor { "Lista pojazdów" in texts() }
        run(1)
        return plate
    }

    // Taps the options button of the row that shows [text] (the icon button at the row's end).
    private fun options(text: String) {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        val row = generateSequence(nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.contains(text) == true }) { it.parent }
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val button = all(row).drop(1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        activity.runOnUiThread { button.config[SemanticsActions.OnClick].action!!() }
        idle(300)
    }

    @Test
    fun vehiclesAreAddedMadeDefaultAndRemoved() {
        activateAndLogIn()
        activateParking()

        click("Pojazdy")
        waitForText("WA12345")
        assertTrue(texts().toString(), "Lista pojazdów" in texts())
        click("Dodaj")
        waitForText("Potwierdź numer rejestracyjny")
        type(0, "KR55555")
        type(1, "KR55556")
        type(2, "Motor")
        run(1)
        click("Dodaj pojazd")
        waitForText("Wpisany numer musi być taki sam jak poprzedni")
        type(1, "KR55555")
        run(1)
        click("Dodaj pojazd")
        waitForText("Dodałeś nowy pojazd")
        assertEquals(listOf("WA12345", "KR55555"), plates())
        assertEquals("KR55555", default())
        run(1)
        // The result's "OK": the parking opened again on its vehicles, the added one the default one.
        click("OK")
        waitFor { texts().none { it.startsWith("Dodałeś") } && "Motor  f004" in texts() }
        assertTrue(texts().toString(), "Lista pojazdów" in texts() && "WA12345" in texts())
        run(2)
        // The parking tab's start form offers the default vehicle.
        assertEquals("KR55555", plateOnTheStartForm())

        options("WA12345")
        waitForText("Ustaw jako domyślny")
        click("Ustaw jako domyślny")
        waitFor { default() == "WA12345" }
        run(1) // the drawer closes
        // The change's reset event loads the start form again: it offers the new default vehicle.
        assertEquals("WA12345", plateOnTheStartForm())

        options("KR55555")
        waitForText("Usuń")
        click("Usuń")
        waitForText("Czy na pewno chcesz usunąć pojazd")
        click("Usuń", texts().count { "Usuń" in it } - 1) // the dialog's button, the last one
        waitFor { plates() == listOf("WA12345") }
        waitFor { texts().none { "Czy na pewno" in it } }
        // The removal's tab-change event rebuilds the tabs on the vehicles' tab, loaded anew.
        waitFor { texts().none { "KR55555" in it } && "Lista pojazdów" in texts() }
        // The only vehicle left, the default one (its title with the heart badge).
        assertTrue(texts().toString(), "Osobowy  f004" in texts() && texts().none { "KR55555" in it })
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
