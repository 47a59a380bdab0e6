/*
 * Deserializes a virtual card order's status and optional card id, and hands out the id only when
 * the status is PROCESSED.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetVirtualCardOrderStatus(
    @SerialName("proposal_statuses")
    val proposalStatuses: CardProcessingStatus,
    @SerialName("id_card")
    private val id: String?,
) {

    /**
     * Throws for any other status, and for PROCESSED without an id.
     */
    val idCard: String get() = when (proposalStatuses) {
        CardProcessingStatus.PROCESSED -> requireNotNull(id)
        else -> error("For $proposalStatuses id card is not ready")
    }
}
