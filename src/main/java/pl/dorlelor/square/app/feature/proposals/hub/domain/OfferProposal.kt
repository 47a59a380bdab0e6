/*
 * Models one offer proposal decoded with kotlinx.serialization from snake_case JSON keys, and
 * exposes it as both a proposal hub item and a placeholder. The path serves as its identifier and
 * the button name as its description. Its type is resolved once at construction: the explicit type
 * is used when present, and deposit data acts as the fallback.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.widget.Placeholder

@Serializable
data class OfferProposal(
    @SerialName("product_name")
    private val name: String,

    val path: String,

    val content: String,

    val image: String? = null,

    @SerialName("proposal_type")
    val proposalType: String? = null,

    @SerialName("type")
    private val _type: Type? = null,

    @SerialName("button_name")
    val buttonName: String? = null,

    @SerialName("see_more_link")
    val seeMoreLink: String? = null,

    @SerialName("call_button_name")
    val callButtonName: String? = null,

    @SerialName("deposit_data")
    val depositData: OfferProposalDepositData? = null,

    @SerialName("virtual_card_data")
    val virtualCardData: OfferVirtualCardProposal? = null,

    @SerialName("interest_rate_increase_data")
    val interestRateIncreaseData: OfferProposalInterestRateIncreaseData? = null
) : ProposalHubItem, Placeholder {

    override fun getId(): String
        = path

    override fun getDescription(): String?
        = buttonName

    /**
     * The serialized name field is private, so callers can read it only through this override.
     */
    override fun getName(): String = name

    fun uniqueKey(): String {
        // Joins name and id directly, with no separator; for example, name "Loan" and id "x1" give
        // "Loanx1".
        return this.name + this.id
    }

    // Proposals without an explicit type but with deposit data are treated as deposits
    @Transient
    val type: Type? =
        _type ?: if (depositData != null) {
            Type.DEPOSITS
        } else {
            null
        }

    /**
     * Only ACCOUNTS (1) and DEPOSITS (0) carry an order value; every other type leaves it null.
     */
    enum class Type(val order: Int? = null) {
        ACCOUNTS(1),
        CREDITS,
        DEPOSITS(0),
        CREDIT_CARDS,
        INSURANCES,
        INVESTMENTS,
        OTHER
    }
}
