package pl.dorlelor.square.app.feature.currencyexchange.model

import pl.dorlelor.square.app.common.domain.Currency

/**
 * The currencies the exchange forms' currency pickers offer: PLN and the exchangeable ones, so
 * either side of a pair can be the local currency.
 */
fun supportedCurrencies(): List<Currency> = CurrencyExchangeCurrencies.getAllCurrencies()

/** [supportedCurrencies] under the name the transaction form reads it by. */
fun exchangeCurrencies(): List<Currency> = supportedCurrencies()
