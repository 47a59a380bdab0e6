/*
 * Serializable list of receiver ids for an action on a sent transfer request.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.Serializable

@Serializable
data class BlikSentTransferRequestDetailsActionRequest(
    val receivers: List<ReceiverId>
) {
    // Serialized, but not part of equals/hashCode/toString
    val isSingle: Boolean = (receivers.size == 1)

    /**
     * Each receiver serializes as an object with an id key, not as a bare string.
     */
    @Serializable
    data class ReceiverId(
        val id: String
    )
}
