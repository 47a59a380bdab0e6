/*
 * Serializable request for one group of notification history, with an optional paginator that is
 * null when not given.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.Serializable

import pl.dorlelor.square.app.common.domain.Paginator

@Serializable
data class NotificationHistoryRequest(
    val group: Group,
    val paginator: Paginator? = null,
) {
    enum class Group {
        EVENT,
        INFO
    }
}
