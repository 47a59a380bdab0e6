/*
 * Serializable body whose only field, a Paginator, selects the requested page of trips.
 */
package pl.dorlelor.square.app.feature.highways.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Paginator

@Serializable
data class HighwaysTripsBrowseRequest(
    val paginator: Paginator,
)
