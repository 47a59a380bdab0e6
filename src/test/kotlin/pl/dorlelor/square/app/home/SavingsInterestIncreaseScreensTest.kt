package pl.dorlelor.square.app.home

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The savings account's interest increase offer from the offers tab: its screen shows the stand-in's account and the
 * offer, is refused without the consent, and once the consent is ticked activates the offer (the account earns the
 * offer's rate and the stand-in offers it no more).
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class SavingsInterestIncreaseScreensTest {

    private fun shown() = texts().map { it.replace('\u00A0', ' ') }

    @Test
    fun theInterestIncreaseOfferIsActivated() {
        activateAndLogIn()
        click("Wnioski")
        waitForText("Aktywuj ofertę")
        click("Aktywuj ofertę")
        waitForText("Podwyższenie oprocentowania na koncie oszczędnościowym")
        val offer = shown()
        listOf("Konto Oszczednosciowe", "27 1140 2004 0000 3002 0135 5387", "12 000,00 PLN", "6,00%", "50 000,00 PLN", "3 miesiące")
            .forEach { assertTrue(it, it in offer) }

        // Without the consent the offer isn't taken: the form stays.
        click("Aktywuj")
        run(2)
        assertTrue(shown().toString(), "Oświadczam, że zapoznałem/am się i akceptuję treść dokumentów" in shown())
        assertTrue(server.home.activatedOffers.isEmpty())

        click("promo_consent.toggle")
        click("Aktywuj")
        waitForText("Przyjęliśmy dyspozycję podwyższenia oprocentowania Twojego konta oszczędnościowego.")
        assertTrue(shown().toString(), "Od jutra do końca okresu promocyjnego oprocentowanie na Twoim koncie to 6,00%." in shown())
        val rate = server.state.account("acc-2")!!.seed["interest_rate"]!!.jsonObject
        assertEquals("6.00", rate["rate"]!!.jsonPrimitive.content)

        // The offer is taken: the stand-in offers it no more.
        assertEquals(setOf("/v004/Urls/resolve/group/proposals/id/SAVINGS_RATE_UP"), server.home.activatedOffers)
        click("Przejdź do pulpitu")
        waitForText("Ostatnie operacje")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun shutdown() = stopBackend()
    }
}
