/*
 * Decodes a received-transfer check result, mapping the JSON keys phone, amount_requested and
 * sender_name to the properties phoneNumber, amount and senderName.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber

/**
 * Input without sender_name still decodes, because senderName defaults to null; id, phone,
 * amount_requested and title have no default and must be present.
 */
@Serializable
data class BlikReceivedTransferCheckResponse(
    val id: String,
    @SerialName("phone")
    val phoneNumber: PhoneNumber,
    @SerialName("amount_requested")
    val amount: Money,
    @SerialName("sender_name")
    val senderName: String? = null,
    val title: String,
)
