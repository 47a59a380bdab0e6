/*
 * Receives Firebase pushes and token refreshes and forwards them into the app's notification code.
 * onCreate builds an AppNotificationHandler from AppState dependencies, so AppState must be usable
 * when the service starts. Each incoming message's "data" entry then passes through that handler.
 */
package pl.dorlelor.square.app

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.pushnotification.service.PushNotificationService
import pl.dorlelor.square.app.integration.BehaviourPushHandler

class GetinPushMessagingService : FirebaseMessagingService() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var pushMessageNotifier: AppNotificationHandler

    override fun onCreate() {
        super.onCreate()

        val requestNotificationHandler: BehaviourPushHandler = AppState.systemDependencies.behaviourPushHandler()
        val pushNotificationService: PushNotificationService =
            AppState.app.session.pushNotificationService

        pushMessageNotifier =
            AppNotificationHandler(
                notificationRepository = requestNotificationHandler,
                pushNotificationService = pushNotificationService,
                applicationContext = applicationContext
            )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without a "data" key skip the handler entirely; only that key's string is
        // passed on.
        remoteMessage.data["data"]
            ?.let { data ->
                SquareLogger.debug("Notification data: $data")
                // Blocks the calling thread until the suspend handleNotification completes, so the
                // message is fully handled before super is called.
                runBlocking {
                    pushMessageNotifier.handleNotification(data)
                }
            }

        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        SquareLogger.debug("Refreshed FCM token: $token")

        // Each refreshed token is passed straight to the session's pushNotificationService.
        AppState.app.session.pushNotificationService.cancelNotification(token)

        super.onNewToken(token)
    }
}
