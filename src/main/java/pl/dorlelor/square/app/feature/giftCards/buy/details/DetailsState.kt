/*
 * Sealed states of the gift card details step: idle, an external screen being shown, agreements
 * waiting on a guarded continue task, and completed. The companion functions only wrap their
 * argument in the matching data class and return it as the base type.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

sealed class DetailsState : CommonMarker {
    object IdleState : DetailsState()
    data class ExternalServicePresentation(val presentation: ExternalScreen) : DetailsState()
    /**
     * Here the presentation is the guarded continue action, not a screen.
     */
    data class GiftCardsBuyAgreements(val presentation: GuardedTask) : DetailsState()
    object CompletedState : DetailsState()

    /** The agreements step and the external account screen under the names the presenter builds them by. */
    companion object {
        fun GiftCardsAgreementsState(continueAction: GuardedTask): DetailsState = GiftCardsBuyAgreements(continueAction)

        fun ExternalServiceState(external: ExternalScreen): DetailsState = ExternalServicePresentation(external)
    }
}
