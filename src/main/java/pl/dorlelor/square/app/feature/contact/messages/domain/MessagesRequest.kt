/*
 * Request body for searching messages by title or sha text with optional filters, paged through
 * the shared paginated request contract.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.widget.PaginatedRequest

/**
 * Every field defaults to null, so any subset can be set; the two search fields serialize under
 * the keys search and search_sha.
 */
@Serializable
data class MessagesRequest(
    @SerialName("search")
    val titleSearch: String? = null,
    @SerialName("search_sha")
    val shaSearch: String? = null,
    val filters: MessagesFiltersRequest? = null,
    override val paginator: Paginator? = null,
) : PaginatedRequest
