/*
 * Serializable request for one page of archived tickets; login defaults to null.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Paginator

@Serializable
data class ArchiveTicketsRequest(
    private val login: String? = null,
    val paginator: Paginator?,
)
