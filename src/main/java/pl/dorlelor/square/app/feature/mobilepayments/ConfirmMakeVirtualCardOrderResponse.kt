/*
 * Holds the reply to a virtual card order confirmation, which kotlinx.serialization reads from the
 * keys def_status and id_offer_proposal.
 */
package pl.dorlelor.square.app.feature.mobilepayments

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class ConfirmMakeVirtualCardOrderResponse(
    @SerialName("def_status")
    val defStatus: DefStatus,
    @SerialName("id_offer_proposal")
    val idProposal: String,
) {
    @Serializable(DefStatus.DefStatusSerializer::class)
    enum class DefStatus(private val text: String) : TextSerializable {
        ONLINE("online"),
        OFFLINE("offline")
        ;

        object DefStatusSerializer : StringEnumSerializer<DefStatus>(values(), null)

        /**
         * Returns the lowercase text, online or offline, and not the constant name.
         */
        override fun serialize(): String = text
    }
}
