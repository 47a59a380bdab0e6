/*
 * Describes a cheque list query that selects archived or current cheques through isArchive.
 */
package pl.dorlelor.square.app.feature.blik.domain.cheques

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Paginator

/**
 * The paginator is nullable, so a request can be built without page settings.
 */
@Serializable
data class GetBlikChequesRequest(
    @SerialName("is_archive")
    val isArchive: Boolean,
    val paginator: Paginator?,
)
