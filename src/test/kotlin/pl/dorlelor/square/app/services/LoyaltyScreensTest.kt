package pl.dorlelor.square.app.services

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
import pl.dorlelor.square.app.ScreenDriver.isOn
import pl.dorlelor.square.app.ScreenDriver.logIn
import pl.dorlelor.square.app.ScreenDriver.restart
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
 * The loyalty programme from the services tab: its regulations with the stand-in's agreements and documents, the
 * required consents refused while unticked, then accepted, on to the programme's card picker; no card refused, then the
 * credit card ticked and registered with the PIN, its result's button opening the programme's page and leaving the
 * registration's screens for the services. After a later login the services show the programme active, and its option
 * opens the programme's site.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class LoyaltyScreensTest {

    @Test
    fun theRegulationsAndACardAreAcceptedAndTheProgrammeOpens() {
        activateAndLogIn()
        click("Usługi")
        waitForText("Program MiraChwile")
        click("services.home.loyalty_program.activate_service")
        waitForText("Oświadczenia i regulamin")
        // The terms' document, the personal data and the e-mail consents (each with its own box), the privacy policy.
        listOf("Regulamin programu MiraChwile", "Polityka prywatności").forEach { assertTrue(it, it in texts()) }
        assertTrue(texts().any { it.startsWith("Wyrażam zgodę na ujawnianie MasterCard") })

        // Nothing ticked: the terms and the personal data consent are required.
        click("Dalej")
        waitForText("Zaakceptuj regulamin.")
        waitForText("Wyraź zgodę.") // each field's error comes from its own collector

        acceptLoyaltyTerms()
        click("Dalej")
        waitForText("Dodaj kartę do programu PunktyPlus")
        listOf("Karta Debetowa Visa", "4111********1111", "5500********0004").forEach { assertTrue(it, it in texts()) }

        // No card ticked: nothing is sent; then the credit card, registered with the PIN.
        click("Zatwierdź")
        run(1)
        assertEquals("JOIN", server.services.loyaltyStatus)
        click("Karta Kredytowa Mastercard")
        run(1)
        waitFor { isOn("Karta Kredytowa Mastercard") }
        click("Zatwierdź")
        waitForText("Wpisz PIN")
        run(1)
        type(0, PIN)
        waitForText("Aktywowaliśmy program PunktyPlus")
        assertEquals("ACTIVE", server.services.loyaltyStatus)
        assertEquals(listOf("card-cc-1"), server.services.loyaltyCards)
        click("Przejdź do programu")
        assertEquals("https://mirachwile.bank.example/", Shadows.shadowOf(activity).nextStartedActivity?.dataString)
        // The registration's screens and the PIN below its result are left: the services again.
        waitFor { "Mój kantor" in texts() && texts().none { it.startsWith("Wpisz PIN") || it.startsWith("Aktywowaliśmy") } }

        // A later login: the services show the programme active, its option opening the site the stand-in's redirect
        // gives a member, in the app's web view.
        restart()
        logIn()
        click("Usługi")
        waitForText("Program MiraChwile")
        click("MiraChwile", 1)
        waitFor { webView() != null }
        assertEquals("https://mirachwile.bank.example/", webView()!!.url)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
