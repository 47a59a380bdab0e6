/*
 * Decodes a list of exchange notifications and gives each entry direction-dependent buy and sell
 * views. Item maps snake_case keys to properties and takes its id from transactionId unless the
 * payload supplies "entityId". It derives the buy or sell side from operation and baseAmount,
 * putting PLN on the opposite side.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class TransactionExchangeNotifications(
    val list: List<Item>,
) {

    /**
     * notificationMethods becomes empty when its key is missing, and the two LocalDateTime fields
     * need a contextual serializer registered in the Json instance used for decoding.
     */
    @Serializable
    data class Item(
        val operation: ExchangeDirection,
        @SerialName("transaction_exchange_id") val transactionExchangeId: String,
        @SerialName("base_amount") val baseAmount: Money,
        @SerialName("quote_amount") val quoteAmount: Money,
        @SerialName("id_transaction") val transactionId: String,
        @SerialName("transaction_exchange_type") val transactionExchangeType: TransactionExchangeType,
        @SerialName("transaction_exchange_status") val transactionExchangeStatus: CurrencyExchangeStatus,
        @SerialName("transaction_exchange_added_datetime") val transactionExchangeAddedDatetime: @Contextual LocalDateTime,
        @SerialName("custom_exchange_rate") val customExchangeRate: Amount,
        @SerialName("expiry_datetime") val expiryDateTime: @Contextual LocalDateTime,
        @SerialName("notification_methods") val notificationMethods: List<NotificationMethod> = emptyList(),
    ) : IdentifiablePlaceholder {

        // Serialized, but kept out of equals, hashCode and toString
        @SerialName("entityId") override val id: String = transactionId

        /**
         * Only a BUY yields an amount; for a SELL of 100 EUR this is null while sellAmount is 100
         * EUR.
         */
        val buyAmount: Money?
            get() = if (operation == ExchangeDirection.BUY) baseAmount else null

        /**
         * Any non-BUY operation reports PLN here, so a SELL of EUR buys PLN.
         */
        val buyCurrency: Currency
            get() = if (operation == ExchangeDirection.BUY) baseAmount.currency else Currency.pln()

        val sellAmount: Money?
            get() = if (operation == ExchangeDirection.SELL) baseAmount else null

        /**
         * Mirrors buyCurrency, so a BUY of USD sells PLN.
         */
        val sellCurrency: Currency
            get() = if (operation == ExchangeDirection.SELL) baseAmount.currency else Currency.pln()

        /** The notification's fields under the names the notification form pre-fills itself from. */
        val methods: List<NotificationMethod> get() = notificationMethods
        val type: ExchangeDirection get() = operation
        val rate: Amount get() = customExchangeRate
        val expiry: LocalDateTime get() = expiryDateTime
    }
}
