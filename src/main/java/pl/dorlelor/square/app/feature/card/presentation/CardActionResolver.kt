/*
 * Decides whether a card gets a platform payment action. Both entry points run one shared check of
 * the device's NFC and the card's mobile payments, and the platform is read only when that check
 * passes.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.lib.ValueSupplier

/**
 * The card passed here is used only by getCardAction; getActionFor ignores it and checks its own
 * argument.
 */
class CardActionResolver(
        private val deviceInformation: DeviceInformation,
        private val platform: ValueSupplier<Platform> = PlatformProvider,
        private val card: Card? = null) {

    sealed class CardAction {
        object NoAction : CardAction()
        class PlatformAction(val platform: Platform, val card: Card) : CardAction()
    }

    fun getCardAction(): CardAction =
            resolveAction(card)

    fun getActionFor(card: Card?): CardAction =
            resolveAction(card)

    // A platform action is only offered when the device supports it and the card has mobile payments.
    private fun resolveAction(card: Card?): CardAction =
            if (deviceInformation.hasNfc() && card != null && card.mobilePayments != null) {
                // The supplier is called here on every successful check, not cached.
                CardAction.PlatformAction(platform.get(), card)
            } else {
                CardAction.NoAction
            }
}
