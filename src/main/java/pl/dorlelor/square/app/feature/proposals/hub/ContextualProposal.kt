package pl.dorlelor.square.app.feature.proposals.hub

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * A proposal shown beside a product (card, credit, deposit, insurance...); it opens as a hub item,
 * its path being the hub id and its button name the description.
 */
@Serializable
data class ContextualProposal(
    @SerialName("display_name") val displayName: String,
    @SerialName("button_name") val buttonName: String? = null,
    @SerialName("path") val path: String,
    @SerialName("type") val type: Type
) : ProposalHubItem {
    override fun getId(): String = path
    override fun getDescription(): String? = buttonName
    override fun getName(): String = displayName

    /** The button name labels the proposal's button; without one, its name does. */
    fun callToActionLabel(): String = buttonName ?: displayName

    /**
     * Decoded from the type string; a type outside the list decodes as UNKNOWN.
     */
    @Serializable(with = Type.ContextualProposalTypeSerializer::class)
    enum class Type {
        CHANGE_INSTALLMENT_DATE,
        CONVERSION_POSSIBILITY,
        CREDIT_LIMIT,
        CREDIT_REPAYMENT,
        INSURANCE,
        OPEN_ACCOUNT,
        VELOKOMFORT,
        UNKNOWN;

        object ContextualProposalTypeSerializer : StringEnumSerializer<Type>(values(), UNKNOWN)
    }
}
