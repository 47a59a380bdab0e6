package pl.dorlelor.square.app

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start: the manifest's GetinApplication sets up the app state, then MainActivity opens the navigation on the
 * application screen and draws it, against the backend stand-in started on a free port.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * A fresh install through its screens: the notice, the welcome screen, every activation step (biometry declined),
     * the configuration, whose task registers the device and logs in, to the home screen, which shows the stand-in's
     * balances; a later start shows the start screen (its info asked by the device's mobile login), whose sign-in
     * opens the login screen: a wrong password is refused on its field, the mobile password set in the activation
     * opens a new session and the home screen.
     */
    @Test
    fun freshInstallActivatesAndALaterStartLogsInWithItsPassword() {
        val state = ScreenDriver.server.state
        ScreenDriver.activateAndLogIn()
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is GetinApplication)
        assertEquals(Lifecycle.State.RESUMED, ScreenDriver.activity.lifecycle.currentState)
        assertTrue(AppState.hasNavigationController())

        val device = state.devices.single()
        assertTrue(device.activated)
        assertEquals(ScreenDriver.PIN, device.pin)
        assertEquals(1, state.sessions.size)
        ScreenDriver.waitFor { shows(state.accounts.first().balance) }

        ScreenDriver.restart()
        ScreenDriver.tap("Rozumiem zagrożenie")
        ScreenDriver.waitForText("Witaj w")
        ScreenDriver.tap("Zaloguj")
        ScreenDriver.submitPassword("wrong-password")
        ScreenDriver.waitForText("Nieprawidłowy login lub hasło")
        assertEquals(1, state.sessions.size)

        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        ScreenDriver.waitForHome()
        assertEquals(2, state.sessions.size)
        ScreenDriver.waitFor { shows(state.accounts.first().balance) }
    }

    private fun shows(balance: java.math.BigDecimal): Boolean {
        val digits = balance.setScale(2).toPlainString().filter(Char::isDigit)
        return ScreenDriver.texts().any { it.filter(Char::isDigit) == digits }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ScreenDriver.startBackend()

        @AfterClass @JvmStatic fun stopBackend() = ScreenDriver.stopBackend()
    }
}
