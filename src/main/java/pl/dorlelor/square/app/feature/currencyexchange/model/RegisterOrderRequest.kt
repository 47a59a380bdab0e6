/*
 * Builds an exchange order as a JSON object with snake_case keys: volume is written as base_amount
 * and expectedExchangeRate as custom_exchange_rate, next to the base and quote products. The
 * transaction type is fixed in the class body, so callers never pass it.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class RegisterOrderRequest(

    @SerialName("base_amount")
    val volume: Money,

    val operation: ExchangeDirection,

    @SerialName("id_product_base")
    val idProductBase: BaseProduct,

    @SerialName("id_product_quote")
    val idProductQuote: BaseProduct,

    @SerialName("custom_exchange_rate")
    val expectedExchangeRate: Amount,

    @SerialName("expiry_date")
    val expiryDate: LocalDate,

    @SerialName("notification_methods")
    val notificationMethods: List<NotificationMethod>
) {

    // Always sent; not part of equals, hashCode or toString.
    @Required
    @SerialName("transaction_exchange_type")
    val transactionExchangeType: TransactionExchangeType = TransactionExchangeType.ORDER
}
