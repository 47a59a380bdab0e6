/*
 * Decodes one page of cheques together with its pagination metadata, which is read from the JSON
 * key pagination.
 */
package pl.dorlelor.square.app.feature.blik.domain.cheques

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource

/**
 * The metadata fills the overridden paginator property, so this response can be handled as a
 * PagedSource.
 */
@Serializable
data class GetBlikChequesResponse(
    val list: List<BlikCheque>,
    @SerialName("pagination")
    override val paginator: Pagination
) : PagedSource
