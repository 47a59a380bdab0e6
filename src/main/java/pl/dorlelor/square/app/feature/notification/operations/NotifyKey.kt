/*
 * Wraps a MobileNotify's accountName, read once at construction, as the code of a CodedValue.
 */
package pl.dorlelor.square.app.feature.notification.operations

import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta

class NotifyKey(notify: NotificationMeta.MobileNotify): CodedValue {

    private val value: String? = notify.accountName

    override val code: String?
        get() = value
}
