/*
 * Keeps one Android notification channel per combination of sound and vibration, all inside a
 * single channel group, and returns the channel ID used to build notifications. ensureChannel maps
 * the settings to one of four fixed IDs and asks the notification manager whether that channel
 * exists. If it does not, it deletes the group and then recreates both the group and the channel.
 * Deleting a group also removes its channels, so each reset leaves only the newly created channel
 * in the group. Below API 26 no channels exist, so the check reports true and nothing is created.
 */
package pl.dorlelor.square.app.fcm

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import pl.dorlelor.square.app.feature.pushnotification.PushNotificationData
import pl.dorlelor.square.lib.translations.Translations

internal class NotificationChannelHelper(private val context: Context) {

    companion object {
        private const val GROUP_NAME_KEY = "group"
        private const val DEFAULT_CHANNEL = "default_channel"
        private const val SOUND_ONLY_CHANNEL = "sound_only_channel"
        private const val VIBRATION_ONLY_CHANNEL = "vibration_only_channel"
        private const val SILENT_CHANNEL = "silent_channel"
    }

    /**
     * Reports true below API 26, so ensureChannel never tries to create a channel there.
     */
    private fun isChannelCreated(channelId: String) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel: NotificationChannel? = notificationManager.getNotificationChannel(channelId)
            notificationChannel != null
        } else {
            true
        }

    /**
     * Sound and vibration are fixed on a channel when it is created, which is why each combination
     * gets its own ID. All four channels use the same translated name.
     */
    private fun createChannel(settings: PushNotificationData.Settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The group is created first so that the channel can be assigned to it.
            createChannelGroup()
            val channelName: String = Translations.common.notificationDefaultChannelName.text
            val channelId = settings.channelIdFor()
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.group = GROUP_NAME_KEY
            if (!settings.soundEnabled) {
                // A null sound URI makes the channel silent. With sound enabled, the channel keeps
                // the system default sound.
                channel.setSound(null, null)
            }
            channel.enableVibration(settings.vibrationEnabled)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createChannelGroup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName: String = Translations.common.notificationDefaultChannelName.text
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelGroup = NotificationChannelGroup(GROUP_NAME_KEY, channelName)
            notificationManager.createNotificationChannelGroup(channelGroup)
        }
    }

    /**
     * Deleting the group also deletes every channel in it.
     */
    private fun deleteChannelGroup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.deleteNotificationChannelGroup(GROUP_NAME_KEY)
        }
    }

    /**
     * The combined case must be tested first; otherwise sound plus vibration would fall into
     * SOUND_ONLY_CHANNEL. For example, sound off and vibration on gives VIBRATION_ONLY_CHANNEL.
     */
    private fun PushNotificationData.Settings.channelIdFor(): String = when {
        soundEnabled && vibrationEnabled -> DEFAULT_CHANNEL
        soundEnabled -> SOUND_ONLY_CHANNEL
        vibrationEnabled -> VIBRATION_ONLY_CHANNEL
        else -> SILENT_CHANNEL
    }

    /**
     * Ensures the notification channel for the given settings exists.
     * If a new channel needs to be created, the entire channel group is reset first.
     *
     * @return channelId that can be used when building a notification
     */
    fun ensureChannel(settings: PushNotificationData.Settings): String {
        val channelId = settings.channelIdFor()
        if (!isChannelCreated(channelId)) {
            // The reset runs only when the needed channel is missing, so an existing channel is
            // reused as it is.
            deleteChannelGroup()
            createChannel(settings)
        }
        return channelId
    }
}
