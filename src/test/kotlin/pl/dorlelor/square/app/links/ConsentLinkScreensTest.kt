package pl.dorlelor.square.app.links

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.tap
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.type
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * A third party's consent link (login/pa/<key>) opened on the activated device: the login comes first, then the
 * request from the bank shows (with the countries' dictionary); the user ticks an account, checks the summary and
 * confirms with the PIN; the stand-in grants that account and the result leads back to the third party.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ConsentLinkScreensTest {

    @Test
    fun aConsentLinkLeadsThroughTheLoginToTheGrantedAccess() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ScreenDriver.activateAndLogIn()
        ScreenDriver.restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/login/pa/c0ffee12"), context, MainActivity::class.java))
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        waitForText("Zgoda - informacje o rachunku", 40)
        run(2)
        assertTrue(texts().toString(), "Planer Finansow" in texts())
        // The accounts' switches read their accounts' names.
        assertTrue(texts().toString(), "Konto Oszczednosciowe" in texts())
        // "Zrezygnuj" asks first: the dialog's buttons read the consent's own labels, "Zrezygnuj" (which would send the
        // cancel) and "Dalej", which leaves the request open.
        click("Zrezygnuj")
        waitForText("Czy na pewno chcesz zrezygnować z udzielenia zgody")
        assertEquals(texts().toString(), 2 to 2, texts().count { it == "Zrezygnuj" } to texts().count { it == "Dalej" })
        ScreenDriver.clickLast("Dalej")
        ScreenDriver.waitFor { texts().none { it.contains("Czy na pewno chcesz zrezygnować") } }
        click("Codzienne")
        // The tick reaches the form, and the form's "Dalej", through collectors on workers: the user goes on once the
        // account shows ticked and the button enabled.
        ScreenDriver.waitFor { ScreenDriver.isOn("Codzienne") && ScreenDriver.isEnabled("Dalej") }
        click("Dalej")
        waitForText("Lista kont, których dotyczy zgoda")
        assertTrue(texts().toString(), "Codzienne" in texts())
        click("Zatwierdź")
        waitForText("Podaj PIN")
        type(0, ScreenDriver.PIN)
        waitForText("Przyjęliśmy zgodę")
        val consent = server.links.consents.getValue("c0ffee12")
        assertEquals("ACCEPTED" to listOf(server.state.accounts.first().seed["account_number"].toString().filter(Char::isDigit)), consent.status to consent.products)
        tap("Wróć do usługodawcy")
        assertEquals("https://tpp.example.test/consent/c0ffee12", shadowOf(ScreenDriver.activity).nextStartedActivity.dataString)
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
