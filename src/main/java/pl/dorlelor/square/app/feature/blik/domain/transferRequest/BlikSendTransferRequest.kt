package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.AdditionalData

@Serializable
data class BlikSendTransferRequest(
    @SerialName("additional_data")
    val additionalData: AdditionalData? = null,
    val title: String,
    val receivers: List<BlikTransferRequestReceiver>,
    @Transient
    val type: TransferRequestType = TransferRequestType.UNKNOWN,
    @Transient
    val receiptShareReceiversQuantity: Int? = null,
) {
    /** What the sent request's success screen shows: how many receivers it went to (a bill split counts its own). */
    val summary: Int get() = receiptShareReceiversQuantity ?: receivers.size
}
