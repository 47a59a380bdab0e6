/*
 * Serializable request for checking a BLIK ticket, in which every field is optional and defaults
 * to null.
 */
package pl.dorlelor.square.app.feature.blik.domain.ticket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.AdditionalData

@Serializable
data class BlikCheckTicketRequest(
    val login: String? = null,
    @SerialName("id_blik_ticket") val ticketId: String? = null,
    @SerialName("id_push_details") val pushId: String? = null,
    @SerialName("additional_data") val additionalData: AdditionalData? = null,
)
