package pl.dorlelor.square.app.cards

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenTest

/**
 * The virtual credit card ordered from mobile payments' add-card list (the stand-in's virtual_credit_card offer): the
 * credit card it is tied to and its agreement, the summary, the card's new PIN, the order confirmed by the PIN; the new
 * card, issued by the stand-in on that credit card's contract and read back from the credit cards, goes on to its
 * Google Pay agreement.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class VirtualCreditCardScreensTest {

    @Test
    fun aVirtualCreditCardIsOrderedForTheCreditCard() {
        activateAndLogIn()
        // Both offers' rows start with "Zamów"; the credit card's button is the fourth.
        orderVirtualCard(3, "Wybierz umowę kredytową do powiązania z kartą",
            listOf("Karta Kredytowa Mastercard", "Dostępne środki: 6 749,60 PLN", "Regulamin wirtualnych kart kredytowych"),
            listOf("Karta kredytowa wirtualna", "Umowa do karty kredytowej"))
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
