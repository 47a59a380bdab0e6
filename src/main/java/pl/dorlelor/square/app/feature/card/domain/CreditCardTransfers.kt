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
    // Sum of the monthly installment amounts ("Rata miesięczna"); zero PLN when no transaction has installment data
    @Transient
    val totalAmount: Money = list
        .mapNotNull { it.installmentData?.installmentAmount }
        .reduceOrNull { acc, money -> acc + money } ?: Money.ofStrings("0.00", "PLN")

    // Sum of the amounts left to repay ("Pozostało do spłaty"); zero PLN when no transaction has installment data
    @Transient
    val totalRemaining: Money = list
        .mapNotNull { it.installmentData?.remainingAmount }
        .reduceOrNull { acc, money -> acc + money } ?: Money.ofStrings("0.00", "PLN")
}
