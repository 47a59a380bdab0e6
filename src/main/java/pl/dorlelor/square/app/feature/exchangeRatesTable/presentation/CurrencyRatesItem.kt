/*
 * Holds one row of the exchange-rate table as four ready-to-render text cells.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation

import pl.dorlelor.square.app.widget.RichText

data class CurrencyRatesItem(
    val name: RichText,
    val purchaseExchange: RichText,
    val sellExchange: RichText,
    val averageExchange: RichText,
)
