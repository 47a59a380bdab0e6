package pl.dorlelor.square.app.contact

import android.content.Intent
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/**
 * The contact dashboard's "Zastrzeganie karty" after login, from the header bar's contact button: the card helpdesk
 * dialled, then "Zastrzeż kartę samodzielnie", which opens the finances with the cards, where the debit card's page
 * blocks it.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CardBlockingScreensTest {

    @Test
    fun theCardHelpdeskIsCalledAndTheCardIsBlockedFromTheFinances() {
        activateAndLogIn()
        ScreenDriver.tapHeaderBar("header_bar.messages")
        tap("Zastrzeganie karty")
        waitForText("Zastrzeż kartę samodzielnie lub zadzwoń")
        click("Zadzwoń")
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:+48 00 000 00 00"), listOf(dial.action, dial.data.toString()))

        // The button (the screen's title holds the same words first).
        click("Zastrzeż kartę samodzielnie", 1)
        waitForText("Karty debetowe")
        tap("Karta Debetowa Visa")
        waitForText("Zablokuj czasowo")
        ScreenDriver.run(1)
        click("Zablokuj czasowo")
        waitForText("Czy na pewno chcesz zablokować kartę?")
        click("Zablokuj", 1)
        waitForText("Twoja karta została zablokowana.")
        assertEquals("BLOCKED", server.state.cards.first { it.str("id") == "card-1" }.str("status"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
