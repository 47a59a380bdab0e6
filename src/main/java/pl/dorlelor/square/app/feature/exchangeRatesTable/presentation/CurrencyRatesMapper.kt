/*
 * Turns currency rate records into table rows. Each rate is formatted through DecimalCommaMapper,
 * and each cell is tagged with a test id built from its column and the row's position.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation

import pl.dorlelor.square.app.common.dictionary.domain.CurrencyRates
import pl.dorlelor.square.app.common.mapper.amount.DecimalCommaMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.Translations

object CurrencyRatesMapper {

    /**
     * The output keeps the input's order and size; an empty list yields no rows.
     */
    fun mapToItems(currencyRatesList: List<CurrencyRates>): List<CurrencyRatesItem> {
        // The row index feeds withIndex, so the third currency gets name, purchaseValue, sellValue
        // and averageValue ids with index 2. Reordering the input changes which ids a currency
        // receives.
        return currencyRatesList.mapIndexed { index, currency ->
            CurrencyRatesItem(
                name = createPlainText(
                    value = currency.name2,
                    testId = Translations.CurrencyExchangeTranslations.columns.name.withIndex(index).id
                ),
                purchaseExchange = createPlainText(
                    value = DecimalCommaMapper.formatDecimalComma(currency.purchaseExchange),
                    testId = Translations.CurrencyExchangeTranslations.columns.purchaseValue.withIndex(index).id
                ),
                sellExchange = createPlainText(
                    value = DecimalCommaMapper.formatDecimalComma(currency.sellExchange),
                    testId = Translations.CurrencyExchangeTranslations.columns.sellValue.withIndex(index).id
                ),
                averageExchange = createPlainText(
                    value = DecimalCommaMapper.formatDecimalComma(currency.averageExchange),
                    testId = Translations.CurrencyExchangeTranslations.columns.averageValue.withIndex(index).id
                ),
            )
        }
    }
}
