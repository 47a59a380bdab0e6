/*
 * Describes a registered currency-exchange transaction read from the server's JSON, and derives
 * which side the user pays from and which side they receive from the exchange direction. For BUY
 * the source is the base side and the target is the quote side; for SELL the two sides swap.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.payments.transfers.info.PrognosesFee
import pl.dorlelor.square.lib.serialization.DurationSecondsSerializer
import kotlin.time.Duration

/**
 * Decoding the exchange-rate timestamp needs a contextual Instant serializer in the serializers
 * module, and the freeze time arrives as a number of seconds.
 */
@Serializable
class RegisterTransactionResponse(
    @SerialName("id_transaction")
    val transactionId: String,
    @SerialName("base_amount")
    val baseAmount: Money,
    @SerialName("quote_amount")
    val quoteAmount: Money,
    @SerialName("operation")
    val operation: ExchangeDirection,
    @SerialName("id_product_base")
    @Serializable(with = CachedKeySerializer::class)
    val baseProduct: BaseProduct,
    @SerialName("id_product_quote")
    @Serializable(with = CachedKeySerializer::class)
    val quoteProduct: BaseProduct,
    @SerialName("exchange_rate_datetime")
    @Contextual
    val exchangeRateDatetime: Instant,
    @SerialName("exchange_rate")
    val exchangeRate: Amount,
    @SerialName("freeze_currency_exchange_time")
    @Serializable(with = DurationSecondsSerializer::class)
    val freezeCurrencyExchangeTime: Duration,
    @SerialName("prognose_fee")
    val prognoseFee: PrognosesFee?,
) {

    // Moment this instance was created; not part of the serialized form.
    @Transient
    val createdAt: Instant = Clock.System.now()

    /**
     * Example: a BUY with base 100 and quote 430 pays 100 and receives 430.
     */
    val sourceAmount: Money
        get() = if (operation == ExchangeDirection.BUY) baseAmount else quoteAmount

    /**
     * With SELL the quote product is the source, matching sourceAmount's choice of the quote
     * amount.
     */
    val sourceProduct: BaseProduct
        get() = if (operation == ExchangeDirection.SELL) quoteProduct else baseProduct

    val targetAmount: Money
        get() = if (operation == ExchangeDirection.SELL) baseAmount else quoteAmount

    val targetProduct: BaseProduct
        get() = if (operation == ExchangeDirection.BUY) quoteProduct else baseProduct

    /**
     * Only the base amount, the operation and both products are copied over; the id, rate, fee and
     * freeze time are dropped.
     */
    fun toRequest() = RegisterTransactionRequest(
        baseAmount,
        operation,
        baseProduct,
        quoteProduct,
    )
}
