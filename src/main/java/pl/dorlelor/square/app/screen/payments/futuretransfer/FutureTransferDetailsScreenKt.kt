/*
 * Renders the details of a future transfer as a scrollable column of cards and turns item clicks
 * into actions. The screen composable reads summaryScreen from the presentation, builds one click
 * handler and passes it to a header card and to one card per section list. On a click, the
 * presentation maps the clicked entity to a PaymentDetailsAction, which handleAction then carries
 * out. The action either dials a phone number, does nothing, or shows a delete confirmation popup
 * whose primary action opens the delete flow and hands its result to authorization handling.
 */
package pl.dorlelor.square.app.screen.payments.futuretransfer

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.feature.communication.CommunicationBase
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetails
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetailsScreen
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.PaymentDetailsAction
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable

@Composable
fun RenderContext.FutureTransferDetailsScreen(
    presentation: FutureTransferDetailsScreen,
) {
    val details = presentation.summaryScreen
    val appContext = LocalContext.current
    // The click handler is recreated only when the presentation changes
    val onEntityClick = remember(presentation) {
        { entity: Placeholder ->
            handleAction(this, entity, presentation, appContext)
        }
    }

    // The order of these calls sets the order of the cards on screen.
    PagerContentColumnScrollable(
        content = {
            HeaderSection(details, onEntityClick)
            Section(details.buttons, onEntityClick)
            Section(details.remitter, onEntityClick)
            Section(details.recipient, onEntityClick)
            Section(details.amount, onEntityClick)
            Section(details.transactionInfo, onEntityClick)
        }
    )
}

@Composable
private fun HeaderSection( details: FutureTransferDetails, onClick: (Placeholder) -> Unit) {
    SectionCard {
        // The header item always comes first, followed by the summary items when summary is
        // non-null, so a null summary leaves a card with one item.
        val items = buildList {
            add(details.header)
            details.summary?.let { addAll(it) }
        }
        // ListItems takes StateProvider items, so the list is cast unchecked and element types are
        // not checked here.
        @Suppress("UNCHECKED_CAST")
        ListItems(items = items as List<StateProvider>, onClickListener = onClick)
    }
}

@Composable
private fun Section( items: List<*>?, onClick: (Placeholder) -> Unit) {
    // A null list draws no card at all, while an empty list still draws an empty SectionCard.
    items ?: return

    SectionCard {
        @Suppress("UNCHECKED_CAST")
        ListItems(items = items as List<StateProvider>, onClickListener = onClick)
    }
}

private fun handleAction(context: RenderContext, entity: Placeholder, presentation: FutureTransferDetailsScreen, appContext: Context) {
    // The presentation chooses the action for the clicked entity, and this function only carries
    // it out.
    val action = presentation.createPresenter(entity)
    when (action) {
        is PaymentDetailsAction.DialPhoneNumber -> {
            startCommunication(action as CommunicationBase, appContext)
        }

        PaymentDetailsAction.Idle -> {}

        is PaymentDetailsAction.ShowDeleteDialog -> {
            // The delete flow starts only from the dialog's primary action.
            context.popupHost.show(action.dialog, primaryAction = {
                context.navFeature.showWithDefaults(
                    action.deleteAction
                ) {
                    // The feature's result is cast to PresentationResult before it goes to
                    // authorization handling.
                    context.handleAuthorizationResult(it as PresentationResult)
                }
            })
        }
    }
}
