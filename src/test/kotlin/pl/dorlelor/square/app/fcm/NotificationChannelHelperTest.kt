/*
 * Checks NotificationChannelHelper.ensureChannel against Robolectric's NotificationManager. Each
 * sound and vibration combination maps to its own channel id, and creating a channel deletes the
 * one created before it. All the channels share one channel group, which is created once. Calling
 * again with a combination whose channel already exists returns that id and leaves the channel as
 * it is.
 */
package pl.dorlelor.square.app.fcm

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.feature.pushnotification.PushNotificationData.Settings

/** Push notification channels: one per sound/vibration setting, the old one dropped on a change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationChannelHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun eachSettingGetsItsOwnChannelAndReplacesTheLast() {
        val helper = NotificationChannelHelper(context)
        // Sound and vibration both on map to "default_channel", created with high importance,
        // vibration, and the "group" group.
        assertEquals("default_channel", helper.ensureChannel(Settings(soundEnabled = true, vibrationEnabled = true, onGoing = false)))
        val loud = manager.getNotificationChannel("default_channel")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, loud.importance)
        assertEquals("group", loud.group)
        assertTrue(loud.shouldVibrate())

        // Neither sound nor vibration gives the silent channel; the third argument, onGoing, does
        // not change the id, here or in the last call.
        assertEquals("silent_channel", helper.ensureChannel(Settings(false, false, true)))
        val silent = manager.getNotificationChannel("silent_channel")
        assertNull(silent.sound)
        assertFalse(silent.shouldVibrate())
        // Making the silent channel removed the default one.
        assertNull(manager.getNotificationChannel("default_channel"))

        assertEquals("sound_only_channel", helper.ensureChannel(Settings(true, false, false)))
        assertEquals("vibration_only_channel", helper.ensureChannel(Settings(false, true, false)))
        // After four calls with different settings, only the channel from the latest call is left.
        assertEquals(listOf("vibration_only_channel"), manager.notificationChannels.map { it.id })
        // an existing channel is kept as it is
        assertEquals("vibration_only_channel", helper.ensureChannel(Settings(false, true, true)))
        // Four channels were made in turn, yet the manager holds a single group.
        assertEquals(1, manager.notificationChannelGroups.size)
    }
}
