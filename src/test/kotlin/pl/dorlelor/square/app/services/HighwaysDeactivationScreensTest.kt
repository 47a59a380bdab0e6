package pl.dorlelor.square.app.services

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import kotlin.math.abs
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
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.enterPin
import pl.dorlelor.square.app.ScreenDriver.nodes
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/** Motorway tolls switched off from their settings with the PIN. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class HighwaysDeactivationScreensTest {

    @Test
    fun theServiceIsSwitchedOff() {
        activateAndLogIn()
        activateTolls()
        // The tolls' own tab (the services list they open over may still hold BLIK's "Ustawienia" for a moment).
        click("highways.highways.tabs.settings")
        waitForText("Status usługi")
        click("Wyłącz")
        waitForText("Zmień status usługi")
        // The option's radio button, beside its text.
        val option = nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == "Wyłącz" }
        fun radio() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
            .minBy { abs(it.boundsInRoot.center.y - option.boundsInRoot.center.y) }
        activity.runOnUiThread { radio().config[SemanticsActions.OnClick].action!!() }
        // The selection reaches the form through a collector on a worker: the user confirms once it shows chosen.
        waitFor { radio().config.let { it.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On || it.getOrNull(SemanticsProperties.Selected) == true } }
        click("Zatwierdź")
        enterPin()
        // The app's generic result (the form's action has no result of its own).
        waitForText("Operacja zakończona sukcesem")
        assertEquals("DEACTIVATED", server.services.highwaysStatus)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
