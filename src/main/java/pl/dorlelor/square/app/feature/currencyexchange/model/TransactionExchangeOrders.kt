/*
 * Holds a serializable list of currency exchange orders and, for each one, derives buy-side and
 * sell-side views from its direction. The stored fields map straight to their serial names, and
 * every derived getter branches on operation.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Wraps the orders in one field, serialized under the key list.
 */
@Serializable
data class TransactionExchangeOrders(
    val list: List<Item>
) {
    /**
     * One exchange order, where operation decides which of its base and quote fields describe the
     * bought side and which the sold side.
     */
    @Serializable
    data class Item(
        @SerialName("base_amount")
        val baseAmount: Money,
        @SerialName("quote_amount")
        val quoteAmount: Money,
        @SerialName("operation")
        val operation: ExchangeDirection,
        @SerialName("transaction_exchange_id")
        val transactionExchangeId: String,
        @SerialName("id_product_base")
        val idProductBase: String,
        @SerialName("id_product_quote")
        val idProductQuote: String,
        @SerialName("id_transaction")
        val transactionId: String,
        @SerialName("transaction_exchange_type")
        val transactionExchangeType: TransactionExchangeType,
        @SerialName("transaction_exchange_status")
        val transactionExchangeStatus: CurrencyExchangeStatus,
        @SerialName("transaction_exchange_added_datetime")
        val transactionExchangeAddedDatetime: @Contextual Instant,
        @SerialName("custom_exchange_rate")
        val customExchangeRate: Amount,
        @SerialName("expiry_datetime")
        val expiryDateTime: @Contextual Instant,
        @SerialName("notification_methods")
        val notificationMethods: List<NotificationMethod> = emptyList()
    ) : IdentifiablePlaceholder {
        // Declared in the body so it stays out of equals, hashCode and toString
        @SerialName("entityId")
        override val id: String = transactionId

        /**
         * Only a BUY order has a buy amount; for SELL this is null, and sellAmount holds
         * baseAmount instead.
         */
        val buyAmount get() = if (operation == ExchangeDirection.BUY) baseAmount else null
        val buyProductId get() = if (operation == ExchangeDirection.BUY) idProductBase else idProductQuote
        /**
         * The non-base side is always PLN, so a SELL order gives buyCurrency PLN and sellCurrency
         * in baseAmount's currency.
         */
        val buyCurrency get() = if (operation == ExchangeDirection.BUY) baseAmount.currency else Currency.pln()

        val sellAmount get() = if (operation == ExchangeDirection.SELL) baseAmount else null
        /**
         * For BUY the sold product is idProductQuote; for SELL it is idProductBase, mirroring
         * buyProductId.
         */
        val sellProductId get() = if (operation == ExchangeDirection.SELL) idProductBase else idProductQuote
        val sellCurrency get() = if (operation == ExchangeDirection.SELL) baseAmount.currency else Currency.pln()

        /** The order's fields under the names the order form pre-fills itself from. */
        val buyMoney get() = buyAmount
        val sellMoney get() = sellAmount
        /**
         * Returns the stored customExchangeRate as is, without deriving it from baseAmount and
         * quoteAmount.
         */
        val rate: Amount get() = customExchangeRate
        val orderType: ExchangeDirection get() = operation
    }
}
