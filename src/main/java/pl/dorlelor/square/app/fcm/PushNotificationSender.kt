/*
 * Turns incoming push data into a posted Android notification that opens MainActivity when tapped.
 * onPushNotification first makes sure the matching channel exists through
 * NotificationChannelHelper, then picks a notification ID. On API 33 and above it checks the
 * runtime notification permission, and only if it is granted does it build and post the
 * notification. The same ID both identifies the posted notification and serves as the request code
 * of its tap intent. setBadgeCount removes a posted notification by its ID.
 */
package pl.dorlelor.square.app.fcm

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import kotlin.math.abs
import kotlin.random.Random
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.feature.pushnotification.PushNotificationData
import pl.dorlelor.square.app.integration.IntegrationGateway
import pl.dorlelor.square.lib.PushNotificationHandler
import pl.dorlelor.square.ui.lightThemeStyle
import pl.dorlelor.square.ui.view.ResourceIds

internal class PushNotificationSender(
    private val context: Context,
    private val permissionController: IntegrationGateway,
) : PushNotificationHandler {

    companion object {
        private const val KEY_PUSH_DETAILS = "push_details"
    }

    private val notificationHelper = NotificationChannelHelper(context)

    /**
     * Using the notification ID as the request code keeps the tap intents of different
     * notifications apart. With FLAG_UPDATE_CURRENT, a later notification reusing an ID replaces
     * the extras of the earlier intent, and FLAG_IMMUTABLE keeps the receiver from filling in or
     * changing the intent.
     */
    private fun createPendingIntent(pushNotificationData: PushNotificationData, requestCode: Int) =
        Intent(context, MainActivity::class.java)
            .apply {
                putExtra(KEY_PUSH_DETAILS, pushNotificationData.pushDetails)
            }
            .let {
                PendingIntent.getActivity(
                    context,
                    requestCode,
                    it,
                    (FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
                )
            }

    private fun buildNotification(
        pushNotificationData: PushNotificationData,
        channelId: String,
        id: Int,
    ): Notification = NotificationCompat.Builder(context, channelId).apply {
        setSmallIcon(ResourceIds.notificationIcon)
        setColor(lightThemeStyle.colors.primary.toArgb())
        setContentTitle(pushNotificationData.title)
        setContentText(pushNotificationData.body)
        setStyle(NotificationCompat.BigTextStyle())
        setContentIntent(createPendingIntent(pushNotificationData, id))
        // Ongoing notifications stay after a tap; all others are removed when tapped.
        setAutoCancel(!pushNotificationData.settings.onGoing)
        setOngoing(pushNotificationData.settings.onGoing)
        // Before API 26 there are no channels to apply, so sound and vibration are switched off on
        // the notification itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (!pushNotificationData.settings.soundEnabled) {
                setSound(null)
            }
            if (!pushNotificationData.settings.vibrationEnabled) {
                setVibrate(null)
            }
        }
    }.build()

    /**
     * Cancels the posted notification with this ID; cancelling an ID that is not shown has no
     * effect.
     */
    override fun setBadgeCount(notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }

    override fun onPushNotification(pushNotificationData: PushNotificationData) {
        val channelId = notificationHelper.ensureChannel(pushNotificationData.settings)
        val notificationManager = NotificationManagerCompat.from(context)
        // A missing ID is replaced by a random one, so such notifications rarely replace each
        // other.
        val id = pushNotificationData.notificationId ?: abs(Random.nextInt())
        val sdkVersion = Build.VERSION.SDK_INT
        // API level 33 is where POST_NOTIFICATIONS became a runtime permission, and below it
        // posting is always attempted. The channel has already been ensured even when the
        // permission turns out to be missing.
        val permissionNotGranted = sdkVersion >= 33 &&
                permissionController.getPermission(Manifest.permission.POST_NOTIFICATIONS) != PermissionStatus.GRANTED
        if (!permissionNotGranted) {
            notificationManager.notify(id, buildNotification(pushNotificationData, channelId, id))
        }
    }
}
