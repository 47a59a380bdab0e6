package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized request body; only idSession is renamed on the wire, to "id_session".
 */
@Serializable
data class TicketPurchaseRequest(
    val login: String? = null,
    @SerialName("id_session") val idSession: String,
    val quantity: Int,
    val auto_use: Boolean? = null,
    val parameters: List<ValidateTicketsRequest.KeyValue>? = null
)

/** The auto-use flag under the name the purchase result mapper reads it by. */
val TicketPurchaseRequest.autoUse: Boolean? get() = auto_use
