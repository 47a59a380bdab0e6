/*
 * Serializable request body naming the BLIK ticket to accept by id, with an optional login.
 */
package pl.dorlelor.square.app.feature.blik.domain.transaction

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlikAcceptTicketRequest(

    @SerialName("login")
    val login: String? = null,

    @SerialName("id_blik_tickets")
    val ticketId: String
)
