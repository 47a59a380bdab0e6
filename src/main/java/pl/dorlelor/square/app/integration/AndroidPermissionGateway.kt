/*
 * Reports permission status and runs permission prompts through the activity that the activity
 * tracker reports as current. Status checks go through getPermission. It treats notifications on
 * their own by combining the runtime grant with the system notification switch, and it needs a
 * visible activity for every other permission. Prompts go through requestAndroidPermission, which
 * launches a kpermissions request on that activity's lifecycle scope and reports a Boolean through
 * the callback. AppPermission values are turned into Manifest strings before either path runs.
 */
package pl.dorlelor.square.app.integration

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fondesa.kpermissions.coroutines.sendSuspend
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.isGranted
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.LibraryException

class AndroidPermissionGateway(
    private val activityTracker: ActivityTracker,
    private val applicationContext: Context
) : IntegrationGateway {

    /**
     * Notifications need no activity. The result is GRANTED only when both checks in
     * isNotificationPermissionGranted pass, and DENIED when the runtime grant is missing on
     * Android 13 or later. Otherwise it is DENIED_ALWAYS, which covers a granted runtime
     * permission with notifications turned off in settings, or an older device with notifications
     * turned off.
     */
    override fun getPermission(androidPermission: String): PermissionStatus {
        if (androidPermission == Manifest.permission.POST_NOTIFICATIONS) {
            return if (isNotificationPermissionGranted(applicationContext)) PermissionStatus.GRANTED
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(applicationContext, androidPermission) != PackageManager.PERMISSION_GRANTED
            ) PermissionStatus.DENIED
            else PermissionStatus.DENIED_ALWAYS
        } else {
            // Other permissions need an activity because the rationale check is made against one;
            // without one the call logs an error and falls back to DENIED.
            val activity = activityTracker.currentActivity
            if (activity != null) {
                return checkPermissionStatus(androidPermission, activity)
            } else {
                SquareLogger.error("activity is not visible during request permission $androidPermission")
            }
            return PermissionStatus.DENIED
        }
    }

    private fun isNotificationPermissionGranted(context: Context): Boolean {
        val notificationPm = NotificationManagerCompat.from(context)

        val runtimeGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }else {
            // Przed Android 13, brak odrębnego runtime permission
            true
        }

        // areNotificationsEnabled follows the user's app-level switch, so it can be false even
        // when the runtime permission is granted.
        val systemEnabled = notificationPm.areNotificationsEnabled()
        return runtimeGranted && systemEnabled
    }

    /**
     * Shows a system prompt via requestAndroidPermission, whereas requestPermission below only
     * reports the current status through openSession.
     */
    override fun requestPermissions(
        permission: AppPermission,
        callback: Callback2<Any>
    ): Cancellable {
        return requestAndroidPermission(permission.toAndroidPermission(), callback)
    }

    override fun requestPermission(
        permission: AppPermission,
        callback: Callback2<Any>
    ): Cancellable {
        return openSession(permission.toAndroidPermission(), callback)
    }

    private fun checkPermissionStatus(permission: String, activity: AppCompatActivity) : PermissionStatus {
        // Check if permission is already granted
        return if (ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            PermissionStatus.GRANTED
        } else {
            // Check if we should show rationale
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                // User has denied before but hasn't checked "Don't ask again"
                PermissionStatus.NOT_DETERMINED
            } else {
                // Either it's first time asking or user checked "Don't ask again"
                PermissionStatus.DENIED

            }
        }
    }

    fun requestAndroidPermission(
        androidPermission: String,
        callback: Callback2<Any>
    ): Cancellable {
         val activity = activityTracker.currentActivity
        return if (activity != null){
            // Below Android 13 notifications have no runtime prompt, so success with true is
            // reported at once and no request is launched.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                if (androidPermission == android.Manifest.permission.POST_NOTIFICATIONS) {
                    callback.onSuccess(true)
                    return Cancellable.NO_OP
                }
            }
            // The coroutine is tied to the activity's lifecycle. If that activity is destroyed
            // before the user answers, the coroutine is cancelled and the callback is not called.
            activity.lifecycleScope.launch {
                val request = activity.permissionsBuilder(androidPermission).build()
                val result = request.sendSuspend()
                // Only one permission is requested, so the first result is the whole answer, and a
                // refusal is reported as success with false rather than as an error.
                if (result.first().isGranted()) {
                    callback.onSuccess(true)
                } else {
                    callback.onSuccess(false)
                }
            }
            Cancellable.NO_OP
        }else {
            // With no visible activity no prompt can be shown, so this branch reports an error
            // instead of a Boolean.
            callback.onError(LibraryException(IllegalStateException("app is in wrong state")))
            Cancellable.NO_OP
        }
    }

    /**
     * The when is used as an expression and must be exhaustive, so any new AppPermission value
     * needs a mapping here before the code compiles.
     */
    private fun AppPermission.toAndroidPermission(): String {
        return when (this) {
            AppPermission.LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            AppPermission.PHONE_CONTACTS -> Manifest.permission.READ_CONTACTS
            AppPermission.NOTIFICATION -> Manifest.permission.POST_NOTIFICATIONS
            AppPermission.CAMERA -> Manifest.permission.CAMERA
            AppPermission.MICROPHONE -> Manifest.permission.RECORD_AUDIO
        }
    }

    /**
     * Reports the status on the calling thread before returning, and any exception from
     * getPermission reaches the callback as a LibraryException instead of propagating.
     */
    override fun openSession(
        androidPermission: String,
        callback: Callback2<Any>
    ): Cancellable {
        try {
            callback.onSuccess(getPermission(androidPermission))
        } catch (e: Exception) {
            callback.onError(LibraryException(IllegalStateException("app is in wrong state")))
        }
        return Cancellable.NO_OP
    }
}
