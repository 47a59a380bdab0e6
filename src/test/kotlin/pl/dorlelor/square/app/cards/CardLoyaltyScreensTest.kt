package pl.dorlelor.square.app.cards

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import pl.dorlelor.square.app.ScreenDriver.PIN
import pl.dorlelor.square.app.ScreenDriver.acceptLoyaltyTerms
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.activity
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.openCard
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenDriver.webView
import pl.dorlelor.square.app.ScreenTest

/**
 * The loyalty programme from a card's page: the credit card's section offers the programme, its activation leads
 * through the programme's regulations to that card alone, registered with the PIN; the card opened again shows it
 * active, and its row opens the programme's site for the card.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class CardLoyaltyScreensTest {

    @Test
    fun theCreditCardJoinsTheProgrammeFromItsPageThenItsRowOpensTheProgrammesSite() {
        activateAndLogIn()
        click("Karty")
        openCard("Karta Kredytowa Mastercard")
        waitForText("Całkowite zadłużenie")
        // The card's programme section: the card is not in it yet, so its row offers the activation.
        waitForText("Program PunktyPlus")
        assertTrue(texts().containsAll(listOf("PunktyPlus", "Aktywuj")))
        click("Aktywuj")
        waitForText("Oświadczenia i regulamin")
        acceptLoyaltyTerms()
        click("Dalej")
        // The card picker offers this card alone.
        waitForText("Dodaj kartę do programu PunktyPlus")
        assertTrue(texts().containsAll(listOf("Karta Kredytowa Mastercard", "5500********0004")))
        assertTrue(texts().none { it == "Karta Debetowa Visa" })
        click("Zatwierdź")
        waitForText("Wpisz PIN")
        run(1)
        type(0, PIN)
        waitForText("Aktywowaliśmy program PunktyPlus")
        assertEquals("ACTIVE", server.services.loyaltyStatus)
        assertEquals(listOf("card-cc-1"), server.services.loyaltyCards)
        run(1)
        click("Przejdź do programu")
        assertEquals("https://mirachwile.bank.example/", Shadows.shadowOf(activity).nextStartedActivity?.dataString)
        // The card's page again, as it was drawn before (its section still offers the activation); the user goes
        // back to the cards and opens the card anew: its section shows the programme active.
        waitFor { texts().contains("Całkowite zadłużenie") && texts().none { it.startsWith("Aktywowaliśmy") } }
        run(1)
        activity.onBackPressedDispatcher.onBackPressed()
        waitForText("Karta kredytowa")
        openCard("Karta Kredytowa Mastercard")
        waitFor { texts().let { "Program PunktyPlus" in it && "Aktywuj" !in it && it.count { t -> t == "Aktywna" } == 2 } }
        // The active row opens the programme's site for this card in the app's web view.
        click("Program PunktyPlus")
        waitFor { webView() != null }
        assertEquals("https://mirachwile.bank.example/?card=card-cc-1", webView()!!.url)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
