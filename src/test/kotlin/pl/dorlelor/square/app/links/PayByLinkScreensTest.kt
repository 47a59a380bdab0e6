package pl.dorlelor.square.app.links

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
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
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * A shop's pay-by-link link opened in the open app and cancelled: its result leads back to the shop's site and ends the
 * session. Another link opened after that: the login comes first, then the dashboard runs the link's pending task and
 * the payment's details from the bank show; "Dalej" twice and the PIN pay the shop from the account, and the result
 * leads back to the shop's site. The paid link opened again ends on the app's failed result, which leads back there too
 * and ends the session.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class PayByLinkScreensTest {

    @Test
    fun aPayByLinkLinkLeadsThroughTheLoginToThePayment() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ScreenDriver.activateAndLogIn()
        // Another order's link, opened in the open app, cancelled: "Zrezygnuj", "Tak"; its result leads back to the
        // shop, and the session ends.
        ScreenDriver.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/login/pbl/pbl-5e21d8"), context, MainActivity::class.java))
        waitForText("Zamowienie 4412", 40)
        run(2)
        click("Zrezygnuj", texts().count { it == "Zrezygnuj" } - 1)
        tap("Tak")
        waitForText("Nie udało nam się zrealizować Twojej transakcji.")
        tap("Wróć do usługodawcy")
        assertEquals("https://shop.example.test/return/4412", shadowOf(ScreenDriver.activity).nextStartedActivity.dataString)
        // The logout starts the app anew (its root check first): under load that takes longer than a screen's step.
        waitForText("Rozumiem zagrożenie", 40)
        val account = server.state.accounts.first { it.currency == "PLN" }
        val before = account.balance
        ScreenDriver.restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/login/pbl/pbl-7f3a9c"), context, MainActivity::class.java))
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        waitForText("Zamowienie 4411", 40)
        run(2)
        val details = texts()
        assertTrue(details.toString(), "Sklep Przykladowy" in details && "60 1020 1026 0000 1234 5678 9012" in details && details.any { it.startsWith("149,99") })
        // Each "Dalej" opens its next screen from a task on a worker: the user waits for it before going on (the
        // confirmation shows the account as text, no longer as a picker; then the PIN's screen).
        click("Dalej", texts().count { it == "Dalej" } - 1)
        ScreenDriver.waitFor { "Codzienne" in texts() }
        run(3)
        click("Dalej", texts().count { it == "Dalej" } - 1)
        ScreenDriver.enterPin()
        waitForText("Wykonaliśmy Twoją transakcję")
        assertEquals(0, account.balance.compareTo(before - BigDecimal("149.99")))
        tap("Wróć do usługodawcy")
        assertEquals("https://shop.example.test/return/4411", shadowOf(ScreenDriver.activity).nextStartedActivity.dataString)
        // The paid link opened again, after the login: the bank answers it settled, and its details end on the result.
        waitForText("Rozumiem zagrożenie", 40)
        ScreenDriver.restart(Intent(Intent.ACTION_VIEW, Uri.parse("https://bank.example/mobile/login/pbl/pbl-7f3a9c"), context, MainActivity::class.java))
        ScreenDriver.submitPassword(ScreenDriver.PASSWORD)
        waitForText("Nie udało nam się zrealizować Twojej transakcji.", 40)
        assertTrue(texts().toString(), "Wykonaj ją ponownie." in texts() && "Zamowienie 4411" !in texts())
        tap("Wróć do usługodawcy")
        assertEquals("https://shop.example.test/return/4411", shadowOf(ScreenDriver.activity).nextStartedActivity.dataString)
        // As the paid link's button, it ends the session: the app starts anew, with the result not shown again.
        waitForText("Rozumiem zagrożenie", 40)
        assertTrue(texts().toString(), "Wróć do usługodawcy" !in texts())
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
