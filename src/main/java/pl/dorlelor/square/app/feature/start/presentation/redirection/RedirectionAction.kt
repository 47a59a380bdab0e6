/*
 * A closed set of singleton navigation targets, usable as ActionItems. ActionRedirector matches
 * each object to its route. A new object needs its own branch there, or it falls through to the
 * unhandled-interaction handler.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.action.ActionItem

sealed class RedirectionAction : ActionItem {

    object OpenAccountAction : RedirectionAction()
    object OpenBlikAction : RedirectionAction()
    object OpenCardAction : RedirectionAction()
    object OpenTopUpAction : RedirectionAction()
    object OpenAccountInfoAction : RedirectionAction()
    object OpenHistoryAction : RedirectionAction()
    object OpenHighwaysAction : RedirectionAction()
    object OpenPaymentAction : RedirectionAction()
    object OpenSettingsAction : RedirectionAction()
    object OpenProfileAction : RedirectionAction()
    object OpenCardsAction : RedirectionAction()
    object OpenStartAction : RedirectionAction()
    object OpenTransfersAction : RedirectionAction()
}
