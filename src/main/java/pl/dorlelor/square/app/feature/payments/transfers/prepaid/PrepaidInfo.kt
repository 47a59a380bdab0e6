/*
 * Models the prepaid top-up options as a serializable structure: a list of operators, each with
 * preset amounts and optional minimum and maximum amounts, paired with an agreement.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class PrepaidInfo(
    val operators: List<Operator>,
    val agreement: Agreement,
) {
    @Serializable
    data class Operator(
        override val id: String,
        @SerialName("display_name") val displayName: String,
        val amounts: List<Money>,
        @SerialName("amount_min") val amountMin: Money?,
        @SerialName("amount_max") val amountMax: Money?,
    ): IdentifiablePlaceholder
}
