/*
 * Decodes one page of trip items together with its pagination data, which it exposes through the
 * PagedSource interface.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource

/**
 * The JSON key "pagination" fills the overridden paginator property that PagedSource declares.
 */
@Serializable
data class HighwaysTripsBrowseResponse(
    val trips: List<HighwaysTripsBrowseItem>,
    @SerialName("pagination")
    override val paginator: Pagination,
) : PagedSource
