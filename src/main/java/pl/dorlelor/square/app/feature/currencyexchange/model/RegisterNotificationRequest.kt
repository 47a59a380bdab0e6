/*
 * Describes a rate-alert registration: an amount, a direction, a target rate, an expiry date and
 * the chosen channels, serialized under snake_case keys.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class RegisterNotificationRequest (

    @SerialName("base_amount")
    private val volume: Money,

    @SerialName("operation")
    private val operation: ExchangeDirection,

    @SerialName("custom_exchange_rate")
    private val expectedExchangeRate: Amount,

    @SerialName("expiry_date")
    private val expiryDate: LocalDate,

    @SerialName("notification_methods")
    private val notificationMethods: List<NotificationMethod>,
) {

    // Always sent, and always set to NOTIFICATION for requests built locally
    @Required
    @SerialName("transaction_exchange_type")
    private val transactionExchangeType: TransactionExchangeType = TransactionExchangeType.NOTIFICATION
}
