/*
 * Describes spreading limits read from snake_case JSON: Money bounds on the spread amount, the
 * amount that can be spread, and Int bounds on the installment count.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class SpreadingParams(
    @SerialName("min_amount")
    val minAmount: Money,
    @SerialName("max_amount")
    val maxAmount: Money,
    @SerialName("amount_possible_to_spread")
    val amountPossibleToSpread: Money,
    @SerialName("min_installments_number")
    val minInstallmentsNumber: Int,
    @SerialName("max_installments_number")
    val maxInstallmentsNumber: Int
)
