package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class InstallmentData(
    @SerialName("installments_number")
    val installmentsNumber: Int,
    @SerialName("remaining_installments_number")
    private val remainingInstallmentsNumber: Int,
    @SerialName("installment_amount")
    val installmentAmount: Money,
    @SerialName("remaining_amount")
    val remainingAmount: Money,
    /** The fee charged for spreading the transaction; absent when the bank sends none. */
    val fee: Money? = null,
) {

    @Transient
    val paidInstallments = installmentsNumber - remainingInstallmentsNumber

    /**
     * Example: 10 installments of 100 with 400 remaining give a total of 1000 and a ratio of 0.6.
     */
    @Transient
    val paidRatio: Double = when {
        // No installments counts as fully paid, avoiding division by a zero total.
        installmentsNumber == 0 -> 1.0
        else -> (totalAmount.amount - remainingAmount.amount).toDoubleWithMaxScale(totalAmount.amount)
    }

    /** The number of installments paid and their count, as the card screens read them. */
    val currentInstallment: Int get() = paidInstallments
    val installmentCount: Int get() = installmentsNumber
    val progress: Double get() = paidRatio

    private val totalAmount get() = Money.of(
        installmentAmount.amount * Amount.parse(installmentsNumber.toString()),
        installmentAmount.currency
    )
}
