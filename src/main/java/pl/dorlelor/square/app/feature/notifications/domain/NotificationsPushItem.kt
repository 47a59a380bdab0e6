/*
 * A serializable on/off flag for one push notification type.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsPushItem(
    val type: PushType,
    val status: Boolean,
)
