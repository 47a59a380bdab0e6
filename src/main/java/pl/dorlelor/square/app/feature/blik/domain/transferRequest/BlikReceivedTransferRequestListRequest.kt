/*
 * Request body asking the server for one page of received transfer requests.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Paginator

@Serializable
data class BlikReceivedTransferRequestListRequest(
    val paginator: Paginator,
)
