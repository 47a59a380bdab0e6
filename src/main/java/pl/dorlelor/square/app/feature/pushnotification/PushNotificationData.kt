/*
 * Carries one push notification's optional ids and texts, its raw details string and its sound,
 * vibration and ongoing flags.
 */
package pl.dorlelor.square.app.feature.pushnotification

data class PushNotificationData(
    val pushId: Int?,
    val notificationId: Int?,
    val title: String?,
    val body: String?,
    val pushDetails: String,
    val settings: Settings
) {

    data class Settings(
        val soundEnabled: Boolean,
        val vibrationEnabled: Boolean,
        val onGoing: Boolean
    )

}
