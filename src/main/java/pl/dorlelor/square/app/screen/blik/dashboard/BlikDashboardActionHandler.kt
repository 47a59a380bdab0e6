/*
 * Turns each DashboardEvent from the BLIK dashboard into a navigation step or UI effect in the
 * current RenderContext. Most events carry a presentation that goes straight to a matching
 * navigation helper. Snackbars go through the navigation feature, and dialogs go through the popup
 * host. A dialog's result is turned back into an event by the same DashboardScreen and handled
 * again, so one event can lead to a chain of further ones.
 */
package pl.dorlelor.square.app.screen.blik.dashboard

import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.blik.cheques.navigateToCheques
import pl.dorlelor.square.app.screen.blik.limits.navigateToLimits
import pl.dorlelor.square.app.screen.blik.processAgreement.navigateToProcessAgreement
import pl.dorlelor.square.app.screen.blik.settings.navigateToBlikSettings
import pl.dorlelor.square.app.screen.blik.transaction.pushBlikTransactionScreen
import pl.dorlelor.square.app.screen.blik.transferrequest.NavigateToReceiptShare
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToRequestTransfer
import pl.dorlelor.square.app.screen.blik.transferrequest.received.registerScreen
import pl.dorlelor.square.app.screen.blik.transferrequest.sentlist.register
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.payments.transfer.pushPhoneTransferScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Handles an action emitted by the BLIK dashboard presentation.
 */
fun RenderContext.handleAction(
    presentation: DashboardScreen,
    action: DashboardEvent
) {
    // Each branch handles exactly one event. ActionEvent is cast to ViewPresentation, so anything
    // sent as an ActionEvent must also implement ViewPresentation, or the cast throws.
    when (action) {
        is DashboardEvent.PhoneTransfer -> pushPhoneTransferScreen(action.presentation)
        is DashboardEvent.TransferRequest -> navigateToRequestTransfer(action.presentation)
        is DashboardEvent.ReceiptShare -> NavigateToReceiptShare(action.presentation)
        is DashboardEvent.ReceivedTransferRequest -> registerScreen(action.presentation)
        is DashboardEvent.Cheques -> navigateToCheques(action.presentation)
        is DashboardEvent.Limits -> navigateToLimits(action.presentation)
        is DashboardEvent.Settings -> navigateToBlikSettings(action.presentation)
        is DashboardEvent.ActionEvent -> (action as ViewPresentation).navigate(this)
        is DashboardEvent.ShowSnackbar -> getNavFeature(this).showSnackbar(action.snackbar)
        is DashboardEvent.ShowDialog -> {
            // The popup host calls this callback with the placeholder value from the dialog, and
            // the presentation maps that value to the next event.
            getPopupHost(this).show(action.dialog) { placeHolder ->
                val nextAction = presentation.createPresenter(placeHolder)
                // The recursion uses the original presentation, so a ShowDialog result can open
                // another dialog, and the chain ends on an event such as Idle that does nothing.
                handleAction(presentation, nextAction)
            }
        }
        is DashboardEvent.ShowTransaction -> pushBlikTransactionScreen(action.presentation)
        is DashboardEvent.ShowAuthorizationResult -> handleAuthorizationResult(action.result)
        is DashboardEvent.Agreement -> navigateToProcessAgreement(action.presentation)
        is DashboardEvent.TransferRequestList -> register(action.presentation)
        // Dismissed and Idle are matched by equality, not by type, and Dismissed leaves the
        // dashboard by going back on the host.
        DashboardEvent.Dismissed -> { host.goBack() }
        // Idle has no effect, so the presentation can use it when there is nothing to do.
        DashboardEvent.Idle -> { }
    }
}
