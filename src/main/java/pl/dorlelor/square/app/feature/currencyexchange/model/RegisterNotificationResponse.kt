/*
 * Maps a JSON object with snake_case keys onto a data class, renaming several fields on the way:
 * base_amount becomes foreignCurrencyAmount, quote_amount becomes plnAmount and exchange_rate
 * becomes expectedExchangeRate.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money

/**
 * No property has a default, so decoding fails if any of the seven keys is missing; operation has
 * no SerialName and is read from the key operation itself.
 */
@Serializable
data class RegisterNotificationResponse(

    @SerialName("id_transaction")
    val idTransaction: String,

    val operation: ExchangeDirection,

    @SerialName("exchange_rate")
    val expectedExchangeRate: Amount,

    @SerialName("expiry_date")
    val expiryDate: LocalDate,

    @SerialName("notification_methods")
    val notificationMethods: List<NotificationMethod>,

    @SerialName("base_amount")
    val foreignCurrencyAmount: Money,

    @SerialName("quote_amount")
    val plnAmount: Money

)
