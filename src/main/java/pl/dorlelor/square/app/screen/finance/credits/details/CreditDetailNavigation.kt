/*
 * Routes a CreditEvent to a navigation call on the current RenderContext. Screen events hand their
 * presentation to another screen's navigation helper, action events are shown through
 * navigationFeature, and Closed does nothing.
 */
package pl.dorlelor.square.app.screen.finance.credits.details

import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.finance.accounts.pushAccountListScreen
import pl.dorlelor.square.app.screen.finance.credits.repayment.navigateToRepayment
import pl.dorlelor.square.app.screen.finance.credits.schedule.navigateToCreditSchedule
import pl.dorlelor.square.app.screen.insurance.navigateToDetails
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navigationFeature

fun RenderContext.navigateToDetail(type: CreditEvent) {
    when (type) {
        is CreditEvent.RepaymentScreen -> {
            navigateToRepayment(type.presentation)
        }

        is CreditEvent.ExternalServiceScreen -> {
            navigateToExternalService(type.externalServicePresentation)
        }

        is CreditEvent.InsuranceScreen -> {
            navigateToDetails(type.presentation)
        }

        is CreditEvent.HistoryScreen -> {
            navigateToOperationHistory(type.presentation)
        }

        is CreditEvent.AccountScreen -> {
            // Accounts open by pushing the account list screen rather than through a navigate
            // helper.
            pushAccountListScreen(type.presentation)
        }

        is CreditEvent.ScheduleScreen -> {
            navigateToCreditSchedule(type.presentation)
        }

        is CreditEvent.PresentationEvent -> {
            // The event navigates itself through the imported navigate helper, given this context.
            type.navigate(this)
        }

        is CreditEvent.OtherActionEvent -> {
            // Shown with defaults and no message callback.
            navigationFeature.showWithDefaults(type.action)
        }

        is CreditEvent.ActionEvent -> {
            // The callback casts every message to SnackbarModel before showing it as a snackbar,
            // so a message of any other type throws ClassCastException.
            navigationFeature.showWithDefaults(type.action) { message ->
                navigationFeature.showSnackbar(message as SnackbarModel)
            }
        }

        is CreditEvent.TransfersScreen -> {
            addTransferRoute(type.presentation)
        }

        // Closed has no screen to open, so nothing happens.
        CreditEvent.Closed -> {
            // do nothing
        }
    }
}
