/*
 * Holds a decoded rates payload: the full currency list and a second list read from the
 * popular_currencies key.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CurrenciesRatesModel(
    val currencies: List<CurrencyRates>,
    @SerialName("popular_currencies")
    val popularCurrencies: List<CurrencyRates>
)
