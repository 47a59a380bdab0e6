/*
 * Holds one page of notification history decoded by kotlinx.serialization: the list of entries
 * plus the pagination that PagedSource requires.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations

@Serializable
class NotificationHistoryResponse(
    val list: List<Details>,
    override val pagination: Pagination,
) : PagedSource {

    /**
     * Each entry carries its own permitted operations, read from the JSON key permitted_operations
     * rather than the property name, to satisfy PermissionChecker for that single notification.
     */
    @Serializable
    data class Details(
        val id: String,
        val attributes: List<NotificationAttribute>,
        val meta: NotificationMeta? = null,
        @SerialName("permitted_operations")
        override val permittedOperations: PermittedOperations,
    ) : PermissionChecker
}
