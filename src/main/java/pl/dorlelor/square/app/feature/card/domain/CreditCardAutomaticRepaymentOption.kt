package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only option is required; other keys may be absent and then decode as null.
 */
@Serializable
data class CreditCardAutomaticRepaymentOption(
    val option: RepaymentOption,
    @SerialName("percent") val percentage: Int? = null,
    @SerialName("id_repayment_account") val idRepaymentAccount: String? = null,
    @SerialName("min_percent_value") val minPercentValue: Int? = null,
    @SerialName("max_percent_value") val maxPercentValue: Int? = null,
)

/** The option and its percent under the names the credit card screen mapper reads. */
val CreditCardAutomaticRepaymentOption.type: RepaymentOption
    get() = option
val CreditCardAutomaticRepaymentOption.percent: Int?
    get() = percentage
