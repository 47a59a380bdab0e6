/*
 * Holds serializable promotion terms: dates, balances, interest-rate tiers and document paths,
 * each read from a snake_case JSON key. The join date stays private, so callers can only see
 * whether it was set, through hasJoinDate.
 */
package pl.dorlelor.square.app.feature.account.domain

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StaticDocumentPath

@Serializable
data class Promotion(
    @SerialName("name") val name: String,
    @SerialName("start_date") @Contextual val startDate: LocalDate?,
    @SerialName("end_date") @Contextual val endDate: LocalDate?,
    @SerialName("join_date") @Contextual private val joinDate: LocalDate?,
    @SerialName("start_balance") val startBalance: Money?,
    @SerialName("new_funds_date") @Contextual val newFundsDate: LocalDate?,
    @SerialName("new_funds_amount") val newFundsAmount: Money?,
    @SerialName("interest_rates") val interestRates: List<InterestRate>,
    @SerialName("promotion_regulations_path") val promotionRegulationsPath: StaticDocumentPath,
    @SerialName("static_toip_path") private val staticToipPath: StaticDocumentPath,
) {
    /**
     * Computed from joinDate when the object is built, including during deserialization, and left
     * out of the JSON in both directions.
     */
    @Transient
    val hasJoinDate: Boolean = joinDate != null
}
