/*
 * Turns each automatic-repayment effect into one UI step. Summary and disable presentations open
 * through the navigation feature. Dialogs open through the popup host. External presentations go
 * to an external service.
 */
package pl.dorlelor.square.app.screen.finance.cards.repeayment

import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentEffect
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter

// Dialog results are mapped back to an effect and handled again
fun RenderContext.handle(action: AutomaticRepaymentEffect, presentation: RepaymentScreen) {
    when (action) {
        is AutomaticRepaymentEffect.SummaryEffect -> getNavigationFeature().showWithDefaults(action.summaryPresentation) { summaryResult ->
            navigateToSummary(summaryResult as SummaryPresenter)
        }

        is AutomaticRepaymentEffect.DialogEffect -> getPopupHost().show(action.dialog) {
            // The same presentation is passed on, so a dialog's outcome can lead to another
            // dialog, a summary or any other effect handled here.
            handle(presentation.getAutomaticRepayment(it), presentation)
        }

        is AutomaticRepaymentEffect.DisableEffect -> getNavigationFeature().showWithDefaults(action.disableSingle) {
            // Whatever the disable presentation returns, the renderer then goes back one step.
            host.renderer.goBack()
        }

        is AutomaticRepaymentEffect.PresentationEffect -> navigateToExternalService(action.presentation)

        // CloseEffect needs no navigation from this handler.
        AutomaticRepaymentEffect.CloseEffect -> Unit
    }
}
