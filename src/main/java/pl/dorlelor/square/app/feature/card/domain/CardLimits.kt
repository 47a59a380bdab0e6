/*
 * Serializable card limits: ATM withdrawal and card payment amounts, each with minimum and maximum
 * bounds, all as Money.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

/**
 * None of the six fields has a default, so decoding fails if any key is absent.
 */
@Serializable
data class CardLimits(
    @SerialName("atm_withdrawals")
    val atmWithdrawals : Money,
    @SerialName("card_payments")
    val cardPayments : Money,
    @SerialName("min_atm_withdrawals")
    val minAtmWithdrawals : Money,
    @SerialName("max_atm_withdrawals")
    val maxAtmWithdrawals : Money,
    @SerialName("min_card_payments")
    val minCardPayments : Money,
    @SerialName("max_card_payments")
    val maxCardPayments : Money
)
