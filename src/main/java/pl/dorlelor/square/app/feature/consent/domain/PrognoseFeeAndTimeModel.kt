/*
 * Describes a serializable forecast of transfer fees and delivery times, mapping snake_case JSON
 * keys onto Kotlin properties. The outer model carries per-item fees, one total fee and a list of
 * delivery estimates, each built from the nested Fee and TransferTime types.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

/**
 * All three top-level properties are non-nullable without defaults, so each key must be present
 * and non-null for decoding to succeed.
 */
@Serializable
data class PrognoseFeeAndTimeModel(
    @SerialName("fees")
    val fees: List<Fee>,
    @SerialName("total_fee")
    val totalFee: Money,
    @SerialName("transfer_times")
    val transferTimes: List<TransferTime>
) {
    /**
     * Most fields accept JSON null, but status must be a Boolean. total_transaction_amounts may be
     * omitted and then becomes an empty list. exchange_rate stays an unparsed string.
     */
    @Serializable
    data class Fee (
        @SerialName("amount")
        val amount: Money?,
        @SerialName("amount_in_currency")
        val amountInCurrency: Money?,
        @SerialName("currency_account")
        val currencyAccount: String?,
        @SerialName("currency_exchange_fee_amount")
        val currencyExchangeFeeAmount: Money?,
        @SerialName("exchange_currency_from")
        val exchangeCurrencyFrom : String?,
        @SerialName("exchange_currency_to")
        val exchangeCurrencyTo : String?,
        @SerialName("exchange_rate")
        val exchangeRate: String?,
        @SerialName("status")
        val status: Boolean,
        @SerialName("total_transaction_amounts")
        val totalTransactionAmounts: List<Money> = emptyList(),
        @SerialName("transaction_amount")
        val transactionAmount: Money?,
        @SerialName("transaction_currency_amount")
        val transactionCurrencyAmount: Money?,
        @SerialName("transaction_fee_amount")
        val transactionFeeAmount: Money?
    )

    /**
     * The estimated delivery date is decoded by the kotlinx-datetime LocalDate serializer, which
     * expects an ISO-8601 date string.
     */
    @Serializable
    data class TransferTime(
        @SerialName("estimated_delivery_date")
        val estimatedDeliveryDate: LocalDate,
        @SerialName("estimated_time")
        val estimatedTime: TransferInfo.TransferTime
    )
}
