/*
 * Decoded details of a sent P2P transfer request, mapping snake_case keys onto Kotlin property
 * names.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class RequestP2prDetailsResponse(
    val id: String,
    val title: String,
    @SerialName("amount_requested")
    val amountRequested: Money,
    @SerialName("amount_received")
    val amountReceived: Money,
    @SerialName("number_recipients")
    val numberRecipients: Int,
    @SerialName("is_single")
    val isSingle: Boolean,
    val status: BlikSentTransferRequestStatus,
    @SerialName("date_expired")
    @Contextual
    val dateExpired: LocalDate,
    @SerialName("is_remind_sent")
    val isRemindSent: Boolean? = null,
    @SerialName("date_remind")
    @Contextual
    val dateRemind: LocalDate? = null,
    @SerialName("date_send")
    @Contextual
    val dateSend: LocalDate,
    @SerialName("date_last_status_change")
    @Contextual
    val dateLastStatusChange: LocalDate? = null,
    val receivers: List<BlikP2prReceiversDetails>
)
