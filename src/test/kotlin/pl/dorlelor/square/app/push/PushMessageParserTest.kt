/*
 * Checks how PushMessageParser reads the bank's push payloads: the event it turns into, the
 * notification mode, whether it counts as a BLIK or decoupled push, and the notification built
 * from it. Each case wraps one event in the same envelope and runs under the framework's plain
 * Application.
 */
package pl.dorlelor.square.app.push

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.eventbus.EventBusEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessageParserTest {

    /**
     * With an empty argument the envelope holds "events":[], which the fallback case uses.
     */
    private fun push(event: String) = """{"login":"demo","events":[$event]}"""

    @Test
    fun blikPushIsSilentAndOpensItsTransaction() {
        val details = push("""{"event_type":"NewBlikTransaction","id_push":42,"code_confirmation":null,"title":"BLIK","body":"Potwierdź"}""")

        // The numeric id_push 42 comes back as the string "42".
        assertEquals(EventBusEvent.PushEvent.NewBlikTransaction("42"), PushMessageParser.parseEvent(details))
        assertEquals(PushMode.SILENT, PushMessageParser.parseNotificationType(details))
        assertTrue(PushMessageParser.isBlikOrDecoupledPush(details))
    }

    @Test
    fun parkingNotificationsShareOneOngoingId() {
        val started = push("""{"event_type":"VasParkingStarted","id_push":7,"code_confirmation":null,"title":"Parking","body":"Start"}""")
        val notification = PushMessageParser.buildNotification(started, null)

        assertEquals(7, notification.pushId)
        // The notification id is 10, not the push's 7, which lets the stop push below hide it with
        // HidePush(10) although it carries no id_push.
        assertEquals(10, notification.notificationId)
        assertTrue(notification.settings.onGoing && notification.settings.soundEnabled && notification.settings.vibrationEnabled)
        assertEquals(PushMode.NORMAL, PushMessageParser.parseNotificationType(started))

        val stopped = push("""{"event_type":"VasSilentParkingStopped","code_confirmation":null,"title":null,"body":null}""")
        assertEquals(EventBusEvent.PushEvent.HidePush(10), PushMessageParser.parseEvent(stopped))
    }

    @Test
    fun brokenPushesFallBack() {
        // A PIN confirmation without its code maps to EmptyEvent.
        val noCode = push("""{"event_type":"ConfirmationPin","code_confirmation":null,"title":null,"body":null}""")
        assertEquals(EventBusEvent.EmptyEvent, PushMessageParser.parseEvent(noCode))

        val noEvents = push("")
        assertEquals(EventBusEvent.EmptyEvent, PushMessageParser.parseEvent(noEvents))
        assertEquals(PushMode.NORMAL, PushMessageParser.parseNotificationType(noEvents))
        // Text that isn't JSON yields false here instead of throwing.
        assertFalse(PushMessageParser.isBlikOrDecoupledPush("not json"))
    }
}
