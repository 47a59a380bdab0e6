/*
 * Wraps a Paginator as the serializable body of a request for one page of sent transfer requests.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Paginator

@Serializable
data class BlikSentTransferRequestListRequest(
    val paginator: Paginator,
)
