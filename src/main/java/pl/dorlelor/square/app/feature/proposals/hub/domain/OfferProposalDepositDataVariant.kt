/*
 * Holds one deposit offer variant decoded with kotlinx.serialization from snake_case JSON keys,
 * and exposes an id through IdentifiablePlaceholder. Only minAmount, interest and idOfferInterval
 * must be present, and keys that are left out take their defaults.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * When period_type is absent, periodType becomes MONTH. The id joins period and interest as text,
 * so period 12 with interest "5.5" gives "125.5", and a null period gives "null5.5". Two variants
 * with equal period and interest get the same id.
 */
@Serializable
data class OfferProposalDepositDataVariant(
    @SerialName("base_interest_rate")
    val baseInterestRate: String? = null,

    @SerialName("increased_interest_rate")
    val increasedInterestRate: String? = null,

    @SerialName("max_amount")
    val maxAmount: Money? = null,

    @SerialName("min_amount")
    val minAmount: Money,

    @SerialName("max_quantity")
    val maxQuantity: Int? = null,

    val period: Int? = null,
    val interest: String,
    val content: String? = null,

    @SerialName("quantity_left")
    val quantityLeft: Int? = null,

    @SerialName("id_acrm_slider")
    val idAcrmSlider: String? = null,

    @SerialName("id_acrm_offer")
    val idAcrmOffer: String? = null,

    @SerialName("id_offer_interval")
    val idOfferInterval: String,

    @SerialName("period_type")
    val periodType: DepositPeriodType? = DepositPeriodType.MONTH,

    @SerialName("min_period")
    val minPeriod: Int? = null,

    @SerialName("max_period")
    val maxPeriod: Int? = null,
) : IdentifiablePlaceholder {
    // Identifier built from the period and the interest text.
    override val id: String get() = "$period$interest"
}
