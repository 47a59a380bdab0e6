package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.welcomescreen

import pl.dorlelor.square.app.common.CommonMarker

/**
 * Sealed class representing events emitted by the AddCardToPlatformPayWelcomeScreen.
 */
sealed class WelcomeScreenEvent : CommonMarker {
    /**
     * Event when the user continues to add a card.
     */
    object ContinueToAddCardEvent : WelcomeScreenEvent()

    /**
     * Event for any other selected entity.
     */
    object CancelEvent : WelcomeScreenEvent()
}
