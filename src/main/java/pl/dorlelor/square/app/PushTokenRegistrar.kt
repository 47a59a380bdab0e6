/*
 * Fetches the current FCM token off the main thread and passes it to the session's push
 * notification service; a failed fetch is only logged.
 */
package pl.dorlelor.square.app

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.fcm.FcmTokenSource

/**
 * Fetches the current FCM push token and passes it to the push notification service.
 * */
class PushTokenRegistrar(private val context: Context) : FcmTokenSource {

    override suspend fun fetchToken() {
        SquareLogger.debug("Sending fcm push token!")
        // Any Throwable, cancellation included, is logged and ends the call, so the service is
        // only reached with a fetched token.
        val pushToken: String = try {
            withContext(backgroundDispatcher()) { FirebaseMessaging.getInstance().token.await() }
        } catch (e: Throwable) {
            SquareLogger.error(e, "Cannot get push token from FCM")
            return
        }
        AppState.app.session.pushNotificationService.cancelNotification(pushToken)
    }
}
