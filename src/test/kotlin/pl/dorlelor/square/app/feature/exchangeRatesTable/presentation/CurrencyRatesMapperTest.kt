/*
 * Decodes a two-currency JSON list and maps it with CurrencyRatesMapper.mapToItems, then checks
 * each row's name and three rates as text. Rates show four decimals after a comma, so 4.298
 * becomes 4,2980 and 0.02671 is shortened to 0,0267.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.CurrencyRates

class CurrencyRatesMapperTest {

    private val response = """[
        {"id":"1","name":"EUR","description":"Euro","purchase_exchange":"4.298","sell_exchange":"4.3851","average_exchange":"4.34","is_eea":true,"for_currency_transfer":true},
        {"id":"2","name":"JPY","description":"Jen","purchase_exchange":"0.02671","sell_exchange":"0.0281","average_exchange":"0.0274","is_eea":false,"for_currency_transfer":false}
    ]"""

    @Test
    fun ratesTableShowsEachCurrencyWithFourDecimalsAfterAComma() {
        // ignoreUnknownKeys lets decoding skip JSON fields that CurrencyRates does not declare;
        // without it, any such field would fail the decode.
        val rates = Json { ignoreUnknownKeys = true }.decodeFromString(ListSerializer(CurrencyRates.serializer()), response)
        // Each item becomes a list of four texts in column order: name, purchase, sell, average.
        val rows = CurrencyRatesMapper.mapToItems(rates).map { listOf(it.name, it.purchaseExchange, it.sellExchange, it.averageExchange).map { t -> t.text } }
        assertEquals(listOf(listOf("EUR", "4,2980", "4,3851", "4,3400"), listOf("JPY", "0,0267", "0,0281", "0,0274")), rows)
    }
}
