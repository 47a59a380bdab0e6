/*
 * Maps a card view and an entity to a CardAction, then carries that action out by navigating to a
 * screen, showing a popup or flow, or opening a website. Popup dialogs send their events back into
 * the same dispatcher with the same card view, so a choice in a dialog is turned into a further
 * action. Flows shown through the navigation feature report their result to a callback, which
 * shows a snackbar, handles an authorization result or opens an external service.
 * CardActionDispatcher and handleAction both call the same extension function.
 */
package pl.dorlelor.square.app.screen.finance.cards.details

import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.card.presentation.CardAction
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.billings.addBillingsRoute
import pl.dorlelor.square.app.screen.exchange.navigateToTransactionForm
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.externalservice.openExternalService
import pl.dorlelor.square.app.screen.finance.accounts.pushAccountListScreen
import pl.dorlelor.square.app.screen.finance.cards.activate.navigateTo
import pl.dorlelor.square.app.screen.finance.cards.changepin.navigateToChangePin
import pl.dorlelor.square.app.screen.finance.cards.installment.navigateToInstallmentList
import pl.dorlelor.square.app.screen.finance.cards.limits.navigateToChangeLimits
import pl.dorlelor.square.app.screen.finance.cards.multicurrency.navigateToManageMultiCurrency
import pl.dorlelor.square.app.screen.finance.cards.repeayment.navigateToRepayment
import pl.dorlelor.square.app.screen.finance.cards.spreadable.navigateToSpreadCard
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.insurance.navigateToDetails
import pl.dorlelor.square.app.screen.loyaltyProgram.navigateToRegulations
import pl.dorlelor.square.app.screen.mobilepaymentlist.navigateToMobilePaymentList
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.screen.payments.transfer.blockades.openBlockades
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature

/**
 * Runs on a RenderContext, because every navigation helper, the popup host and the navigation
 * feature used below are reached through that receiver.
 */
fun RenderContext.dispatchCardPresentation(presentation: CardView, entity: Placeholder) {
    // The presentation picks the action from the entity, and each branch handles one action type.
    // Some types share a destination: ManageMulticurrency and AttachAccount both go to
    // navigateToManageMultiCurrency, and Repayment and AutomaticTransactionRepayment both go to
    // navigateToRepayment.
    when (val action: CardAction = presentation.createPresenter(entity)) {

        is CardAction.ApplyProposal -> {
            // The render context is passed as an argument here, since openExternalService takes it
            // as a parameter rather than as a receiver.
            openExternalService(this, action.destination)
        }

        is CardAction.BlockTemporary -> {
            // The flow's result arrives in this callback and must be a SnackbarModel; any other
            // type makes the cast throw ClassCastException.
            getNavigationFeature().showWithDefaults(action.model) { messageModel ->
                getNavigationFeature().showSnackbar(messageModel as SnackbarModel)
            }
        }

        is CardAction.ToggleDefault -> getNavigationFeature().showWithDefaults(action.model) {
            // This handles the flow result in the same way as BlockTemporary: the result is cast
            // to SnackbarModel and shown as a snackbar.
            getNavigationFeature().showSnackbar(it as SnackbarModel)
        }


        is CardAction.BlockTemporaryDialog -> {
            // Each popup event is dispatched again with the original card view, so the presenter
            // turns it into the next action. Dispatch only stops repeating when an event produces
            // an action that does not reopen a dialog.
            getPopupHost().show(action.model) { event: Placeholder ->
                dispatchCardPresentation(presentation, event)
            }
        }


        is CardAction.EchoNotification -> (action as ViewPresentation).navigate(this)

        is CardAction.ChangePin -> navigateToChangePin(action.presentation)


        is CardAction.ChangeLimits -> navigateToChangeLimits(action.presentation)

        is CardAction.StartActivation -> navigateTo(action.presentation)

        is CardAction.Unblock -> navigateToSummary(action.presentation)

        is CardAction.ShowBlockades -> openBlockades(action.presentation)

        is CardAction.ManageMulticurrency -> navigateToManageMultiCurrency(action.presentation)

        is CardAction.TopUp -> navigateToTransactionForm(action.presentation)

        is CardAction.Transfer -> addTransferRoute(action.presentation)

        is CardAction.FeesAndStatements -> addBillingsRoute(action.presentation)

        is CardAction.InstallmentList -> navigateToInstallmentList(action.presentation)

        is CardAction.InsuranceDetails -> navigateToDetails(action.presentation)

        is CardAction.Spread -> navigateToSpreadCard(action.spreadPresentation)


        is CardAction.Repayment -> navigateToRepayment(action.presentation)

        is CardAction.Restrict -> {
            // Here the flow's result goes to handleAuthorizationResult instead of a snackbar, so
            // the result must be a PresentationResult.
            getNavigationFeature().showWithDefaults(action.model) { result ->
                handleAuthorizationResult(result as PresentationResult)
            }
        }

        is CardAction.RestrictDialog -> getPopupHost().show(action.model) { event: Placeholder ->
            dispatchCardPresentation(presentation, event)
        }

        is CardAction.AttachAccount -> navigateToManageMultiCurrency(action.presentation)

        is CardAction.AutomaticTransactionRepayment -> navigateToRepayment(action.presentation)

        is CardAction.AccountList -> pushAccountListScreen(action.presentation)

        is CardAction.History -> navigateToOperationHistory(action.presentation)

        is CardAction.ShowMobilePaymentsList -> navigateToMobilePaymentList(action.presentation)

        is CardAction.OpenWebsite -> getContext().openWebsite(action.website)

        is CardAction.Action -> {
            // The model comes from the action's own action property, not from a model field. Its
            // result is shown as a snackbar, as in BlockTemporary.
            getNavigationFeature().showWithDefaults(action.action) {
                getNavigationFeature().showSnackbar(it as SnackbarModel)
            }
        }


        is CardAction.LoyaltyRegulations -> {
            navigateToRegulations(action.presentation)
        }

        is CardAction.Presentation -> {
            // The flow's result must be an ExternalScreen. It is opened with this render context
            // passed explicitly.
            getNavigationFeature().showWithDefaults(action.presentation) { it ->
                navigateToExternalService(this, it as ExternalScreen)
            }
        }

        // NoOp is matched by equality rather than by an is check, so it is a single object; the
        // branch does nothing.
        CardAction.NoOp -> {
        }
    }
}

/**
 * [dispatchCardPresentation] in the form the card detail sections call it by, with the render
 * context passed first.
 */
object CardActionDispatcher {
    /**
     * Forwards directly to the extension function and keeps no state, so this entry point behaves
     * the same as calling the extension on the context.
     */
    fun dispatchCardPresentation(renderContext: RenderContext, presentation: CardView, entity: Placeholder) =
        renderContext.dispatchCardPresentation(presentation, entity)
}

/** The card's entity dispatch ([dispatchCardPresentation]) under the name the card details sections call. */
internal fun RenderContext.handleAction(view: CardView, entity: Placeholder) = dispatchCardPresentation(view, entity)
