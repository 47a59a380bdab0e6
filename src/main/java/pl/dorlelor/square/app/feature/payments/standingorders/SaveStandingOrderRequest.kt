/*
 * Holds the serializable request for saving a standing order. Where @SerialName is set, the wire
 * keys differ from the property names; for example, shouldRetry is written as
 * retry_if_lack_of_funds.
 */
package pl.dorlelor.square.app.feature.payments.standingorders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.payments.transfers.Transfer

@Serializable
data class SaveStandingOrderRequest(
    @SerialName("source_product")
    @Serializable(CachedKeySerializer::class)
    val sourceProduct: BaseProduct? = null,

    val name: String,

    val title: String,

    val amount: Money,

    val recipient: DomesticRecipient,

    val duration: DateRange,

    val interval: Interval,

    val priority: Transfer.PriorityType,

    @SerialName("retry_if_lack_of_funds")
    val shouldRetry: Boolean,

    @SerialName("send_notification_to_email")
    val sendNotificationToEmail: Boolean,

    @SerialName("save_recipient")
    val saveRecipient: Boolean? = null
)
