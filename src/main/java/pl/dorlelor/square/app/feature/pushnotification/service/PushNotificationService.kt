package pl.dorlelor.square.app.feature.pushnotification.service

import pl.dorlelor.square.app.push.PushMode

interface PushNotificationService {

    fun setBadgeCount(count: Int)

    fun getToken(id: String): PushMode

    fun isRegistered(id: String): Boolean

    fun cancelNotification(id: String)

    /**
     * Suspending call. The caller passes a Continuation, and the Object returned is either the
     * result or the suspension marker.
     */
    suspend fun fetchMessages(id: String)

    fun showNotification(id: String)

}

