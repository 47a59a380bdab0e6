/*
 * Holds the server's reply to a registered currency exchange order, which kotlinx.serialization
 * decodes from snake_case JSON keys into the renamed Kotlin properties.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.payments.transfers.info.PrognosesFee

/**
 * Some JSON keys map to properties with more specific names: exchange_rate becomes
 * expectedExchangeRate, base_amount becomes foreignCurrencyAmount and quote_amount becomes
 * plnAmount. Both product ids and the fee are nullable, so they accept JSON null.
 */
@Serializable
data class RegisterOrderResponse(
    @SerialName("id_transaction") val idTransaction: String,
    val operation: ExchangeDirection,
    @SerialName("id_product_base") val productBase: BaseProduct?,
    @SerialName("id_product_quote") val productQuote: BaseProduct?,
    @SerialName("exchange_rate") val expectedExchangeRate: Amount,
    @SerialName("expiry_date") val expiryDate: LocalDate,
    @SerialName("notification_methods") val notificationMethods: List<NotificationMethod>,
    @SerialName("base_amount") val foreignCurrencyAmount: Money,
    @SerialName("quote_amount") val plnAmount: Money,
    @SerialName("prognose_fee") val prognosesFee: PrognosesFee?,
)
