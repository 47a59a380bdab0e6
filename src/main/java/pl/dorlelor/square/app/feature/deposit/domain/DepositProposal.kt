/*
 * A serializable deposit proposal that also serves as a proposal hub item, with the display name
 * as its name and the optional button name as its description.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class DepositProposal(
    @SerialName("display_name") val displayName: String,
    @SerialName("button_name") val buttonName: String? = null,
    @SerialName("path") val path: String,
    @SerialName("type") val type: Type
) : ProposalHubItem {
    /**
     * The path serves as the hub id, so two proposals with the same path share an id.
     */
    override fun getId(): String = path
    override fun getDescription(): String? = buttonName
    override fun getName(): String = displayName

    /**
     * Proposal kinds, converted to and from strings by the same string enum serializer as
     * DepositIntervalType.
     */
    @Serializable(with = Type.DepositProposalTypeSerializer::class)
    enum class Type {
        ACCOUNT_OPERATIONS,
        CREDIT_LIMIT,
        DEBIT_CARD,
        CREDIT_REPAYMENT,
        CREDIT_OPERATIONS,
        CHANGE_INSTALLMENT_DATE,
        INSURANCE,
        FATCA,
        CONSENTS,
        FATCA_CONSENTS;

        object DepositProposalTypeSerializer : StringEnumSerializer<Type>(values(), null)
    }
}
