package pl.dorlelor.square.app.services

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * The loyalty programme from the services tab: its regulations with the stand-in's agreements and documents, the
 * required consents refused while unticked, then accepted, on to the programme's card picker.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class LoyaltyScreensTest {

    @Test
    fun theRegulationsRefuseMissingConsentsThenLeadToTheCards() {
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
        assertTrue("Wyraź zgodę." in texts())

        click("agreement_regulations.toggle")
        run(1)
        click("agreement_personal_data.toggle")
        run(1)
        click("Dalej")
        waitForText("Dodaj kartę do programu PunktyPlus")
        assertTrue("Zatwierdź" in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()

        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
