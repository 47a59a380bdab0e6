/*
 * Decodes one page of received transfer requests: each entry of the JSON "list" array becomes a
 * Request, and the "pagination" object fills the paginator property that PagedSource requires.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.PhoneNumber

@Serializable
data class BlikReceivedTransferRequestListResponse(
    @SerialName("list") val requests: List<Request>,
    @SerialName("pagination") override val paginator: Pagination,
) : PagedSource {

    @Serializable
    data class Request(
        @SerialName("id") val id: String,
        @SerialName("phone") val phone: PhoneNumber,
        @SerialName("sender_name") val senderName: String,
        @SerialName("title") val title: String,
        @SerialName("amount_requested") val amountRequested: Money,
        @SerialName("status") val status: BlikReceivedTransferRequestStatus,
        @SerialName("date_expired") val dateExpired: @Contextual Instant?,
        @SerialName("date_execution") val dateExecution: @Contextual Instant?,
        @SerialName("date_last_status_change") val dateLastStatusChange: @Contextual Instant?,
    )
}
