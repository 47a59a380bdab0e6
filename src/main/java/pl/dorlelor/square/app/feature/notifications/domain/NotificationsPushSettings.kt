/*
 * Serializable push settings: per-type flags and an hour, while ringtone and vibration decode as
 * null when absent.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsPushSettings(
    val list: List<NotificationsPushItem>,
    val hour: PushHour,
    val ringtone: Boolean? = null,
    val vibration: Boolean? = null,
)
