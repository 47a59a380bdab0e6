/*
 * Decodes one page of sent transfer requests. The JSON "list" array maps to Request entries, and
 * the "pagination" object fills the paginator property that PagedSource requires.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource

@Serializable
data class BlikSentTransferRequestListResponse(
    @SerialName("list")
    val requests: List<Request>,
    @SerialName("pagination")
    override val paginator: Pagination,
) : PagedSource {

    @Serializable
    data class Request(
        @SerialName("id")
        val id: String,
        @SerialName("title")
        val title: String,
        @SerialName("amount_requested")
        val amountRequested: Money,
        @SerialName("amount_received")
        val amountReceived: Money? = null,
        @SerialName("number_recipients")
        val numberRecipients: Int,
        @SerialName("is_single")
        val isSingle: Boolean,
        @SerialName("status")
        val status: BlikSentTransferRequestStatus,
        @SerialName("date_expired")
        @Contextual
        val dateExpired: Instant,
        @SerialName("is_remind_sent")
        val isRemindSent: Boolean? = null,
        @SerialName("date_remind")
        @Contextual
        val dateRemind: Instant? = null,
    )
}
