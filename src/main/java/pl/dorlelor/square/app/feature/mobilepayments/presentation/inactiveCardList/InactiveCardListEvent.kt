/*
 * Lists the events the inactive card list reports outward: dismissing, showing an external,
 * agreement or authorization-result screen, and a completed authorization. The companion functions
 * share their classes' names and take other argument names, and each forwards its argument to the
 * matching constructor.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

sealed class InactiveCardListEvent : CommonMarker {
    /** The events under the argument names the presenter builds them with. */
    companion object {
        /**
         * A call that names its argument discipline reaches this function, which hands the task to
         * the constructor as authorizationResult.
         */
        fun AuthorizationCompletedEvent(discipline: GuardedTask) = AuthorizationCompletedEvent(authorizationResult = discipline)
        fun ShowAgreementEvent(agreementPresentation: AgreementPresenter) = ShowAgreementEvent(presentation = agreementPresentation)
        fun ShowAuthorizationResultEvent(discipline: GuardedTask) = ShowAuthorizationResultEvent(presentation = discipline)
    }

    object DismissEvent : InactiveCardListEvent()

    class ShowExternalPresentationEvent(val presentation: ExternalScreen) : InactiveCardListEvent()

    class ShowAgreementEvent(val presentation: AgreementPresenter) : InactiveCardListEvent()

    class ShowAuthorizationResultEvent(val presentation: GuardedTask) : InactiveCardListEvent()

    class AuthorizationCompletedEvent(
        private val authorizationResult: GuardedTask
    ) : InactiveCardListEvent()
}
