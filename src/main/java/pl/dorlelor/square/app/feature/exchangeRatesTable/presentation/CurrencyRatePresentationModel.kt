package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation

/** The rates' row mapper under the name the table's presenter calls it by. */
typealias CurrencyRatePresentationModel = CurrencyRatesMapper
