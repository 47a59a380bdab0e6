/*
 * Carries a forecast of transfer fees and exchange figures, decoded by kotlinx.serialization from
 * snake_case JSON keys, with no logic linking the amounts, rate and currencies.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money

/**
 * The boolean isFeeAmountVisible is read from the JSON key status and has no default, so decoding
 * fails when that key is absent; every other field may be missing and then becomes null or an
 * empty list.
 */
@Serializable
data class PrognosesFee(
    val amount: Money? = null,
    @SerialName("status")
    val isFeeAmountVisible: Boolean,

    @SerialName("amount_in_currency")
    val amountInCurrency: Money? = null,

    @SerialName("currency_account")
    val currencyAccount: String? = null,

    @SerialName("currency_exchange_fee_amount")
    val currencyExchangeFeeAmount: Money? = null,

    @SerialName("transaction_fee_amount")
    val transactionFeeAmount: Money? = null,

    @SerialName("transaction_amount")
    val transactionAmount: Money? = null,

    @SerialName("transaction_currency_amount")
    val transactionCurrencyAmount: Money? = null,

    @SerialName("total_transaction_amounts")
    val totalTransactionAmounts: List<Money> = listOf(),

    @SerialName("exchange_rate")
    val exchangeRate: Amount? = null,

    @SerialName("exchange_currency_from")
    val exchangeCurrencyFrom: Currency? = null,

    @SerialName("exchange_currency_to")
    val exchangeCurrencyTo: Currency? = null,
)
