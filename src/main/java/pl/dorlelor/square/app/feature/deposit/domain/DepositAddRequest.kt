/*
 * Describes the data sent to add a deposit from an offer: the amount, the deposit variant,
 * optional source, return and interest accounts, interest payment settings, renewal and accepted
 * agreements. kotlinx.serialization maps each property to the snake_case key in its SerialName.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.IdSerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant

/**
 * Several Kotlin names differ from their keys, for example sourceAccount is money_in_account and
 * interestAccount is money_out_account. The five properties without defaults must be given when
 * the object is built or decoded, while every optional property falls back to null.
 */
@Serializable
data class DepositAddRequest(
    @SerialName("id_offer")
    val idOffer: String,
    @SerialName("display_name")
    val displayName: String? = null,
    @SerialName("amount")
    val amount: Money,
    @SerialName("variant")
    val depositVariant: OfferProposalDepositDataVariant,
    @SerialName("money_in_account")
    val sourceAccount: AccountNumber? = null,
    @SerialName("money_back_account")
    val backAccount: AccountNumber? = null,
    @SerialName("money_out_account")
    val interestAccount: AccountNumber? = null,
    @SerialName("interest_payments")
    val interestPayments: String? = null,
    @SerialName("interest_payments_day")
    val interestPaymentsDay: Int? = null,
    @SerialName("renewable")
    val isRenewable: Boolean,
    // Each agreement id is written with the shared id serializer rather than the default one.
    @SerialName("id_agreements")
    val agreements: List<@Serializable(with = IdSerializer::class) String>,
    @SerialName("id_acrm_slider")
    val idAcrmSlider: String? = null,
    @SerialName("id_acrm_offer")
    val idAcrmOffer: String? = null,
    @SerialName("id_deposit_to_break")
    val idDepositToBreak: String? = null,
    @SerialName("id_deposit_to_extend")
    val idDepositToExtend: String? = null,
)
