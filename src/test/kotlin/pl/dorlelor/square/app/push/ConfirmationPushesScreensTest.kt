package pl.dorlelor.square.app.push

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorlelor.square.app.GetinPushMessagingService
import pl.dorlelor.square.app.ScreenDriver
import pl.dorlelor.square.app.ScreenDriver.activateAndLogIn
import pl.dorlelor.square.app.ScreenDriver.click
import pl.dorlelor.square.app.ScreenDriver.deliverPush
import pl.dorlelor.square.app.ScreenDriver.server
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.submitPassword
import pl.dorlelor.square.app.ScreenDriver.texts
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest
import pl.dorlelor.square.app.blik.back
import pl.dorlelor.square.app.blik.openBlik

/**
 * The bank's pushes that ask the phone for a decision. A BLIK payment a shop started with the code, after the code
 * screen was left, opens in the running app and is confirmed. A transfer ordered in web banking waits for the phone:
 * its push is shown, the tap opens the login and then the notifications, where accepting it books the transfer. A second
 * one, pushed while the app runs, is refused from the header bar's notifications and books nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class ConfirmationPushesScreensTest {

    @Test
    fun aBlikPaymentAndAWebTransferAreConfirmedFromTheirPushes() {
        activateAndLogIn()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(GetinPushMessagingService::class.java).create().get()
        val account = server.state.accounts.first()

        val code = openBlik()
        back()
        val payment = server.state.blik.pay(server.state, code, BigDecimal("49.99"), "Sklep Demo")!!
        deliver(service, "NewBlikTransaction", payment.pushId, "BLIK")
        waitForText("Sklep Demo", 30)
        click("Zatwierdź")
        waitForText("Zrealizowaliśmy płatność")
        assertEquals("ACCEPTED", payment.status)
        click("Zakończ")
        ScreenDriver.waitForHome()

        val before = account.balance
        val id = server.links.orderInWebBanking(BigDecimal("250"), "Czynsz", "Anna Nowak", "61109010140000071219812874")
        deliver(service, "NewAuthorization", id.toInt(), "Autoryzacja")
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        ScreenDriver.waitFor { shadowOf(manager).allNotifications.any { it.extras.getString("android.title") == "Autoryzacja" } }
        val shown = shadowOf(manager).allNotifications.single { it.extras.getString("android.title") == "Autoryzacja" }
        ScreenDriver.restart(shadowOf(shown.contentIntent).savedIntent)
        submitPassword(ScreenDriver.PASSWORD)
        waitForText("Przelew z bankowości internetowej", 40)
        waitForText("Zatwierdź")
        assertTrue(texts().toString(), texts().containsAll(listOf("250,00 PLN", "Anna Nowak", "Oczekująca")))
        click("Zatwierdź")
        waitForText("Przyjęliśmy przelew do realizacji")
        assertEquals(before - BigDecimal("250"), account.balance)
        assertEquals("Anna Nowak", server.state.history.last().getValue("recipient").jsonObject.getValue("name").jsonPrimitive.content)
        click("Zakończ")
        ScreenDriver.waitForHome()

        // A second order's push while the app runs: the header bar's notifications show it, and "Odrzuć" refuses it.
        val booked = account.balance
        val second = server.links.orderInWebBanking(BigDecimal("90"), "Abonament", "Jan Kowalski", "61109010140000071219812874")
        deliver(service, "NewAuthorization", second.toInt(), "Autoryzacja")
        ScreenDriver.tapHeaderBar("header_bar.notifications")
        waitForText("Jan Kowalski")
        waitForText("Odrzuć")
        click("Odrzuć")
        waitForText("Operacja odrzucona")
        assertTrue(texts().contains("Nie zrealizujemy tej operacji"))
        assertEquals(booked, account.balance)
        assertEquals("REJECTED", server.links.notifications.single { it.jsonObject.getValue("id").jsonPrimitive.content == second }
            .jsonObject.getValue("meta").jsonObject.getValue("status").jsonPrimitive.content)
        click("Zakończ")
        ScreenDriver.waitForHome()
    }

    /** The bank's push of [type], delivered off the main thread as Firebase delivers it. */
    private fun deliver(service: GetinPushMessagingService, type: String, id: Int, title: String) {
        deliverPush(service, """{"login":"demo","events":[{"event_type":"$type","id_push":$id,"code_confirmation":null,"title":"$title","body":"Potwierdź"}]}""")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
