/*
 * Lists the notification channels a user can choose from; each is serialized by its constant name.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.Placeholder

@Serializable
enum class NotificationMethod : Placeholder {
    NOTIFICATION_PUSH,
    NOTIFICATION_EMAIL,
    NOTIFICATION_SMS
}
