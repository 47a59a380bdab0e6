/*
 * Bank list request; searchText is @Transient and defaults to empty, so only the optional
 * paginator is serialized.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Paginator

@Serializable
data class BanksRequest(
    @Transient
    val searchText: String = "",
    val paginator: Paginator? = null,
)
