package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

/**
 * The rates tab's list entry under the name the rate presenter and its host callback use: a
 * currency, currency label or product (the transaction skeleton's account), a card, a proposal
 * or offer section.
 */
typealias RateItem = RateListEntry

/**
 * What the exchange screen is handed for a tapped entry that passed the agreement gate: a
 * currency, a currency label or a product fills the transaction form; other entries leave it.
 */
internal fun RateItem.toInteraction(): CurrencyExchangeRateInteraction = when (this) {
    is RateListEntry.CurrencyItem -> CurrencyExchangeRateInteraction.CurrencyItem(currency)
    is RateListEntry.CurrencyLabel -> CurrencyExchangeRateInteraction.CurrencyLabel(currency)
    is RateListEntry.ProductItem -> CurrencyExchangeRateInteraction.ProductSelected(product)
    else -> CurrencyExchangeRateInteraction.Unknown
}
