/*
 * Request for a page of gift card history: the paginator plus an optional search string, null by
 * default.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.widget.PaginatedRequest

@Serializable
data class GiftCardsHistoryListRequest(
    override val paginator: Paginator,
    val search: String? = null,
) : PaginatedRequest
