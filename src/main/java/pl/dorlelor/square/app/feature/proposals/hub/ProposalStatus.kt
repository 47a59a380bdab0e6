/*
 * Lists the proposal statuses, which are serialized as strings through StringEnumSerializer with
 * UNKNOWN passed as the default value.
 */
package pl.dorlelor.square.app.feature.proposals.hub

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = ProposalStatus.ProposalStatusSerializer::class)
enum class ProposalStatus : IdentifiablePlaceholder {
    DRAFT, PROCESSING, SUBMITTED, COMPLETED, REJECTED, LAUNCHED, COMPLETING_DOCS, AUTHORIZING, VERIFYING, ERROR, UNKNOWN;

    object ProposalStatusSerializer : StringEnumSerializer<ProposalStatus>(values(), UNKNOWN)

    /**
     * The placeholder id is the constant's own name, so COMPLETED yields "COMPLETED".
     */
    override val id: String get() = name
}
