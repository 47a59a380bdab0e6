/*
 * Bundles a required page position with an optional free-text search and optional filters into one
 * serializable parking-history request.
 */
package pl.dorlelor.square.app.feature.parking.model

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.widget.PaginatedRequest

@Serializable
data class ParkingHistoryRequest(
    override val paginator: Paginator,
    val search: String? = null,
    val filters: ParkingHistoryFiltersRequest? = null
) : PaginatedRequest
