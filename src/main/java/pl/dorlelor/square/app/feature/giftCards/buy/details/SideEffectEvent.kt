package pl.dorlelor.square.app.feature.giftCards.buy.details

/**
 * A one-off event of the gift card details form (GiftCardsBuyDetailsViewModel.errorFlow holds the pending one, null when none).
 */
interface SideEffectEvent
