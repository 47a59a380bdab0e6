package pl.dorlelor.square.app.cards

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.openCard
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import stubs.backend.str

/** A debit card's PIN changed from its page: the new PIN typed twice, confirmed with the app's PIN. */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CardPinScreensTest {

    private fun cardPin() = server.state.cards.first { it.str("id") == "card-1" }.str("_pin")

    @Test
    fun theCardsPinIsChangedWithTheAppsPin() {
        activateAndLogIn()
        click("Karty")
        openCard("Karta Debetowa Visa")
        waitForText("Aktywna")
        run(2)
        click("Zmień PIN")
        waitForText("Zmiana kodu PIN")
        run(1)
        // The new PIN goes into the first field and the same four digits into the second, its
        // repetition.
        type(0, "4321")
        type(1, "4321")
        run(1)
        click("Zatwierdź")
        waitForText("Podaj PIN, aby potwierdzić operację")
        assertNull(cardPin())
        run(1)
        type(0, PIN)
        // The result names the card by its masked number.
        waitForText("Zmieniliśmy poprawnie kod PIN dla Twojej karty o numerze 4111********1111.")
        assertEquals("4321", cardPin())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
