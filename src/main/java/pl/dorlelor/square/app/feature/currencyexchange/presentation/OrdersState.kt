package pl.dorlelor.square.app.feature.currencyexchange.presentation

/** The orders screen's loaded content: CurrencyExchangeOrderPresenter's loading task builds a [TransactionsScreen]. */
typealias OrdersState = TransactionsScreen
