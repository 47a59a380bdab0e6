package pl.dorlelor.square.app.feature.currencyexchange.model

import pl.dorlelor.square.app.common.domain.Currency

enum class ExchangeDirection {
    BUY,
    SELL;

    companion object {
        /**
         * A source in Currency.defaultCurrency gives SELL; every other source currency gives BUY.
         */
        fun fromCurrency(sourceCurrency: Currency) = when (sourceCurrency) {
            Currency.defaultCurrency -> SELL
            else -> BUY
        }

        /** [fromCurrency] under the name the notification form derives its type by. */
        fun of(currency: Currency) = fromCurrency(currency)
    }
}

/** The direction under the name the notification form reads it by. */
typealias TransactionType = ExchangeDirection
