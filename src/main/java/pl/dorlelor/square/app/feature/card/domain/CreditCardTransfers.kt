package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.history.Transaction

@Serializable
data class CreditCardTransfers(
    val list: List<Transaction.CreditCardTransaction>,
    @SerialName("spreading_params") val spreadingParams: SpreadingParams? = null,
    @SerialName("contract_info") val contractInfo: ContractInfo? = null,
) {
    // Sum of installment amounts; zero PLN when no transaction has installment data
    @Transient
    val totalAmount: Money = list
        .mapNotNull { it.installmentData?.amount }
        .reduceOrNull { acc, money -> acc + money } ?: Money.ofStrings("0.00", "PLN")

    // Sum of installment fees; zero PLN when no transaction has installment data
    @Transient
    val totalFee: Money = list
        .mapNotNull { it.installmentData?.fee }
        .reduceOrNull { acc, money -> acc + money } ?: Money.ofStrings("0.00", "PLN")
}
