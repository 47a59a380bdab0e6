/*
 * Serializable repayment request: the account to repay from, the chosen option, and whether
 * repayment runs automatically.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditCardRepaymentRequest(
    @SerialName("repayment_account")
    val repaymentAccount: String?,
    val option: CreditCardRepaymentOption,
    @SerialName("automatic_repayment")
    val automaticRepayment: Boolean
)
