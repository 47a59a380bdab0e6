/*
 * Serializable exchange rate pairing an Amount with the currency_from and currency_to currencies.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RateData(
    val rate: Amount,
    @SerialName("currency_from") val currencyFrom: Currency,
    @SerialName("currency_to") val currencyTo: Currency,
)
