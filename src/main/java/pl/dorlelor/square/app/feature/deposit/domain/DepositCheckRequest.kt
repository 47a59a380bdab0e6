/*
 * Serializable request body for checking a deposit or offer. Every field is optional and defaults
 * to null, and SerialName maps properties to snake_case keys.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant

/**
 * Properties without SerialName, such as amount and variant, keep their Kotlin names as keys.
 */
@Serializable
data class DepositCheckRequest(
    @SerialName("id_deposit") val idDeposit: String?=null,
    @SerialName("id_offer") val idOffer: String?=null,
    val amount: Money? = null,
    @SerialName("money_back_account") val moneyBackAccount: AccountNumber? = null,
    @SerialName("money_in_account") val moneyInAccount: AccountNumber? = null,
    val variant: OfferProposalDepositDataVariant? = null,
    @SerialName("money_out_account") val moneyOutAccount: AccountNumber? = null,
    @SerialName("interest_payments") val interestPayments: String? = null,
    @SerialName("interest_payments_day") val interestPaymentsDay: Int? = null
) {
    /**
     * Empty named companion, reachable as DepositCheckRequest.Fields, that extension members can
     * be declared on.
     */
    companion object Fields
}
