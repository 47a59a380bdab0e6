/*
 * Decodes a schedule as a list of installments, each with a status, number, payment date, Money
 * amounts and balance, read from snake_case JSON keys.
 */
package pl.dorlelor.square.app.feature.credit.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class CreditScheduleResponse(
    val installments: List<CreditScheduleInstallment>
) {
    @Serializable
    data class CreditScheduleInstallment(
        val status: Status,
        @SerialName("installment_number") val installmentNumber: Int,
        @SerialName("payment_date") val paymentDate: LocalDate,
        @SerialName("total_installment") val totalInstallment: Money,
        @SerialName("capital_installment") val capitalInstallment: Money,
        @SerialName("interest_installment") val interestInstallment: Money,
        @SerialName("negative_interest") val negativeInterest: Money?,
        val balance: Money
    ) {
        @Serializable(Status.Serializer::class)
        enum class Status {
            PAID, UNPAID, UNKNOWN;

            /**
             * The annotation on Status selects this object, so status text is handled by
             * StringEnumSerializer, which is given every constant plus UNKNOWN.
             */
            object Serializer : StringEnumSerializer<Status>(values(), UNKNOWN)
        }
    }
}
