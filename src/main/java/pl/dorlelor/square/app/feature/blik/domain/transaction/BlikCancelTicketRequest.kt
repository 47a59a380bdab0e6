/*
 * Serializable body for cancelling a BLIK ticket, stating whether a timeout caused it.
 */
package pl.dorlelor.square.app.feature.blik.domain.transaction

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Transient ticketId is never written to JSON and decodes as null; only login and is_timeout are
 * serialized.
 */
@Serializable
data class BlikCancelTicketRequest(

    @Transient
    val ticketId: String? = null,

    @SerialName("login")
    val login: String? = null,

    @SerialName("is_timeout")
    val isTimeout: Boolean
)
