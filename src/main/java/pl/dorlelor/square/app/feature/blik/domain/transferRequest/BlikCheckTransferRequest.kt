package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only title and receivers are serialized, so callers needing type must set it themselves.
 */
@Serializable
data class BlikCheckTransferRequest(
    val title: String,
    val receivers: List<BlikTransferRequestReceiver>,
    // Not part of the payload; decoded instances fall back to UNKNOWN
    @Transient
    val type: TransferRequestType = TransferRequestType.UNKNOWN,
)
