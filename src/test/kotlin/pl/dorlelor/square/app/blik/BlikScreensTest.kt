package pl.dorlelor.square.app.blik

import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/** BLIK from the services tab, against the stand-in: the code it issued, then its limits. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class BlikScreensTest {

    @Test
    fun theCodeShowsAndTheLimitsAreTheStandIns() {
        val code = openBlik()
        assertTrue(server.state.tickets.any { it.code == code })
        click("Limity")
        // The limits screen shows the stand-in's daily internet limit.
        waitForText("Limity transakcji")
        assertEquals(0, BigDecimal("3000").compareTo(server.state.blik.limitAmounts["INTERNET"]))
        waitFor { texts().any { it.replace('\u00a0', ' ').replace('\u202f', ' ') == "3 000,00 PLN" } }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}

private val CODE = Regex("\\d{3} \\d{3}")

/** From the home screen's services tab to the BLIK code screen, which shows a code the stand-in issued. */
internal fun openBlik(): String {
    activateAndLogIn()
    click("Usługi")
    tap("Płatności BLIK")
    waitFor { texts().any { it.matches(CODE) } }
    return texts().first { it.matches(CODE) }.replace(" ", "")
}

