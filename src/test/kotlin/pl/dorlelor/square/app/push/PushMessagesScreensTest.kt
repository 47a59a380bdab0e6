package pl.dorlelor.square.app.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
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
import pl.dorlelor.square.app.ScreenDriver.deliverPush
import pl.dorlelor.square.app.ScreenDriver.submitPassword
import pl.dorlelor.square.app.ScreenDriver.run
import pl.dorlelor.square.app.ScreenDriver.startBackend
import pl.dorlelor.square.app.ScreenDriver.stopBackend
import pl.dorlelor.square.app.ScreenDriver.waitFor
import pl.dorlelor.square.app.ScreenDriver.waitForText
import pl.dorlelor.square.app.ScreenTest

/**
 * Firebase's messaging service in the logged-in app, called as Firebase calls it: a new token reaches the stand-in
 * through the session; messages, delivered off the main thread, are shown as notifications, and a marketing message
 * is reported to the stand-in under the login it was sent to; a parking's ongoing notification is taken away by the
 * silent push of its stop; a tapped notification opens the notifications after the login, where the transfer's row
 * opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@Category(ScreenTest::class)
class PushMessagesScreensTest {

    @Test
    fun aNewTokenIsRegisteredAndMessagesAreShownAndReported() {
        activateAndLogIn()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(GetinPushMessagingService::class.java).create().get()

        service.onNewToken("token-1")
        run(2)
        assertEquals(listOf("token-1"), ScreenDriver.server.links.pushTokens)

        deliverPush(service, """{"login":"demo","events":[{"event_type":"NewTransfer","id_push":1,"code_confirmation":null,"title":"Przelew","body":"Otrzymano 10,00 PLN"}]}""")
        deliverPush(service, """{"login":"demo","events":[{"event_type":"MarketingMessage","id_push":8,"code_confirmation":null,"title":"Oferta","body":"Nowa lokata"}]}""")
        run(2)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.associateBy { it.extras.getString("android.title") to it.extras.getString("android.text") }
        assertEquals(setOf("Przelew" to "Otrzymano 10,00 PLN", "Oferta" to "Nowa lokata"), shown.keys)
        assertTrue(ScreenDriver.server.state.behaviours.contains("demo" to "NOTIFICATION"))

        // A parking's ongoing notification goes when the bank's silent push tells that the parking stopped.
        deliverPush(service, """{"login":"demo","events":[{"event_type":"VasParkingStarted","id_push":9,"code_confirmation":null,"title":"Parkowanie","body":"Trwa parkowanie"}]}""")
        run(2)
        assertTrue(shadowOf(manager).allNotifications.any { it.extras.getString("android.title") == "Parkowanie" && it.flags and Notification.FLAG_ONGOING_EVENT != 0 })
        deliverPush(service, """{"login":"demo","events":[{"event_type":"VasSilentParkingStopped","id_push":10,"code_confirmation":null,"title":null,"body":null}]}""")
        run(2)
        assertTrue(shadowOf(manager).allNotifications.none { it.extras.getString("android.title") == "Parkowanie" })
        assertEquals(listOf("token-1"), ScreenDriver.server.links.pushTokens)

        // The app closed, its user taps the transfer's notification: the login opens, and after it the notifications,
        // which list the transfer; the stand-in's notification 1 is read.
        ScreenDriver.restart(shadowOf(shown.getValue("Przelew" to "Otrzymano 10,00 PLN").contentIntent).savedIntent)
        submitPassword(ScreenDriver.PASSWORD)
        waitFor { "1" in ScreenDriver.server.home.readNotifications }
        waitForText("Powiadomienia w aplikacji")
        waitForText("Uznanie rachunku")
        // Its row opens the operation's details from the history.
        ScreenDriver.click("Uznanie rachunku")
        waitForText("Wynagrodzenie 11/2026")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = startBackend()
        @AfterClass @JvmStatic fun stop() = stopBackend()
    }
}
