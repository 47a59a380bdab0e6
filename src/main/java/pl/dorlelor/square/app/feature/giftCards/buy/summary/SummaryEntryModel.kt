package pl.dorlelor.square.app.feature.giftCards.buy.summary

/**
 * The summary step's entry under the name the agreements step builds it by: account, card, variant, e-mail and the
 * accepted agreements.
 */
typealias SummaryEntryModel = GiftCardsBuySummaryEntryModel
