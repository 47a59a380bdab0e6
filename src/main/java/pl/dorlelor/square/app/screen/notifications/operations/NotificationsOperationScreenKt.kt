/*
 * Renders the notification operations screen and turns every tap on it into navigation.
 * NotificationsOperationsScreen shows a skeleton while the presentation's state loads, then stacks
 * an optional call-to-action card, an optional infotip and a paged list. All three hand the tapped
 * Placeholder to onNotificationAction. That handler asks the presentation to map the placeholder
 * to a NotificationOperation, then sends each kind to its own navigation call, and feeds
 * authorization results back through handleAuthorizationResult. The private extension members at
 * the end only re-expose members of the contract, the list and the operations under the names the
 * handlers read.
 */
package pl.dorlelor.square.app.screen.notifications.operations

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.notifications.operations.NotificationOperation
import pl.dorlelor.square.app.feature.notifications.operations.NotificationOperationsScreen
import pl.dorlelor.square.app.feature.notifications.operations.NotificationsArgs
import pl.dorlelor.square.app.helpers.openLink
import pl.dorlelor.square.app.helpers.openNotificationSettings
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.screen.billings.openBillings
import pl.dorlelor.square.app.screen.blik.cheques.openCheques
import pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.openTransferRequestDetail
import pl.dorlelor.square.app.screen.blik.transferrequest.received.rejectReason.openRejectReason
import pl.dorlelor.square.app.screen.contact.message.openMessages
import pl.dorlelor.square.app.screen.exchange.openCurrencyExchange
import pl.dorlelor.square.app.screen.externalservice.openExternalService
import pl.dorlelor.square.app.screen.finance.cards.repeayment.openCardRepayment
import pl.dorlelor.square.app.screen.finance.cards.spreadable.openCardSpread
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.home.openHome
import pl.dorlelor.square.app.screen.mobilepaymentlist.activate.openMobilePaymentActivation
import pl.dorlelor.square.app.screen.payments.standingorders.openStandingOrders
import pl.dorlelor.square.app.screen.payments.transfer.addHistoryDetailsRoute
import pl.dorlelor.square.app.screen.payments.transfer.openTransfer
import pl.dorlelor.square.app.screen.proposals.openProposals
import pl.dorlelor.square.app.screen.settings.consents.internal.openInternalConsents
import pl.dorlelor.square.app.screen.settings.security.authorizationmethod.openAuthorizationMethod
import pl.dorlelor.square.app.screen.settings.security.channel.openSecurityChannel
import pl.dorlelor.square.app.screen.tickets.addTicketsTabs
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.launchForResult
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.card.account.CardRowLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.widget.cta.CtaCard
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.list.styleguide.PagingListContent
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.LoadingContent

/**
 * Shows the list's infotip and a medium spacer below it, with taps routed through the same handler
 * as the list rows.
 */
@Composable
fun RenderContext.DisabledNotificationsInfotip(
    model: NotificationsArgs,
    presentation: NotificationOperationsScreen,
) {
    // A null listConfig ends the composable before the Column is emitted, so neither the infotip
    // nor its spacer takes any room.
    val config = model.listConfig ?: return

    Column {
        // The RenderContext receiver is passed explicitly as this@DisabledNotificationsInfotip
        // because onNotificationAction is a plain private function, not an extension.
        pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget(config, { placeholder ->
            onNotificationAction(this@DisabledNotificationsInfotip, placeholder, presentation)
        })
        Spacer(Modifier.height(appTheme().spacing.medium))
    }
}

/**
 * Shows the call-to-action card built from model.presentation, followed by a medium spacer.
 */
@Composable
private fun RenderContext.MobileAuthPrompt(
    model: NotificationsArgs,
    presentation: NotificationOperationsScreen,
) {
    // When the model has no prompt, nothing is drawn, not even the ScreenComponent wrapper or its
    // spacer.
    val prompt = model.presentation ?: return

    // A contentPadding of 0.dp goes through the private wrapper below as padding, so the card is
    // not inset inside the component.
    ScreenComponent(contentPadding = 0.dp) {
        Column {
            CtaCard(prompt) { placeholder ->
                onNotificationAction(this@MobileAuthPrompt, placeholder, presentation)
            }
            Spacer(Modifier.height(appTheme().spacing.medium))
        }
    }
}

/**
 * The order of the children inside the loaded Column fixes the on-screen order: prompt first, then
 * infotip, then the paged list.
 */
@Composable
fun RenderContext.NotificationsOperationsScreen(presentation: NotificationOperationsScreen) {
    ScrollToTopColumn(Modifier.fillMaxSize()) {
        // A Spacer has no content of its own, so padding on all sides sets its size to twice the
        // value. If spacing.large were 16dp, this gap would be 32dp tall.
        Spacer(Modifier.padding(appTheme().spacing.large))
        // The skeleton lambda is what is drawn while presentation.state is not yet loaded. The
        // trailing lambda receives the loaded NotificationsArgs as model.
        LoadingContent<NotificationsArgs>(
            presentation.state,
            skeleton = { NotificationsOperationsSkeleton() },
        ) { model ->
            Column {
                MobileAuthPrompt(model, presentation)
                DisabledNotificationsInfotip(model, presentation)
                // PagingList calls the row lambda once per item with its index, and each row
                // builds its own click handler bound to this screen's context.
                PagingList(this@NotificationsOperationsScreen, model.list) { index, item ->
                    val tag = model.tag
                    // collectState reads the current value of the list's state, so a change to the
                    // flag or to the rows recomposes the rows that read them.
                    val isEnabled = model.list.isEnabled.collectState().value
                    // The whole row list is handed to every row as allItems, so a row can find its
                    // place relative to the others, for example whether it is the last one.
                    val entries = model.list.entries.collectState().value
                    PagingListItem(index, item, tag, entries, isEnabled) { placeholder ->
                        onNotificationAction(this@NotificationsOperationsScreen, placeholder, presentation)
                    }
                }
            }
        }
    }
}

@Composable
fun NotificationsOperationsSkeleton() {
    // Only horizontal padding is applied here. The vertical gaps come entirely from the spacers in
    // the loop.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = appTheme().dimensions.screenPadding)) {
        // Ten placeholder card rows fill the screen while loading. This count has no link to the real list
        // size.
        repeat(10) {
            ComponentCard { CardRowLoading() }
            // A spacer follows every card, the last one included, so ten cards give ten gaps, each
            // twice spacing.large tall.
            Spacer(Modifier.padding(appTheme().spacing.large))
        }
    }
}

/**
 * Single dispatch point for every tap on the screen. createScreen decides what the placeholder
 * means, and this function only carries out the resulting navigation.
 */
private fun onNotificationAction(
    renderContext: RenderContext,
    placeholder: Placeholder,
    presentation: NotificationOperationsScreen,
) {
    // The operation is computed once per tap and bound in the when subject, so each branch reads
    // its fields through a smart cast.
    when (val operation = presentation.createScreen(placeholder)) {
        is NotificationOperation.ShowSingle -> {
            // ShowSingle is the only branch that waits for a result: the request is launched
            // through featureNavigator, and whatever comes back is handed to
            // handleAuthorizationResult on the same context.
            renderContext.featureNavigator.launchForResult(operation.request) { result ->
                renderContext.handleAuthorizationResult(result)
            }
        }

        NotificationOperation.OpenNotificationSettings -> {
            // This branch goes through the Android Context instead of RenderContext navigation, as
            // OpenLink does further down.
            renderContext.context.openNotificationSettings()
        }

        is NotificationOperation.OpenRejectReason -> {
            renderContext.openRejectReason(operation.args)
        }

        is NotificationOperation.OpenTransferRequestDetail -> {
            renderContext.openTransferRequestDetail(operation.args)
        }

        is NotificationOperation.OpenAuthorizationMethod -> {
            renderContext.openAuthorizationMethod(operation.args)
        }

        is NotificationOperation.Screen.OpenHistoryDetails -> {
            // History details are reached through addHistoryDetailsRoute, the one Screen branch
            // here whose call is not named open.
            renderContext.addHistoryDetailsRoute(operation.args)
        }

        is NotificationOperation.Screen.OpenCheques -> {
            renderContext.openCheques(operation.args)
        }

        is NotificationOperation.Screen.OpenMessages -> {
            renderContext.openMessages(operation.args)
        }

        is NotificationOperation.Screen.OpenExternal -> {
            renderContext.openExternalService(operation.args)
        }

        is NotificationOperation.Screen.OpenInactiveCards -> {
            // An OpenInactiveCards operation leads to the mobile payment activation screen, not to
            // a card list.
            renderContext.openMobilePaymentActivation(operation.args)
        }

        is NotificationOperation.Screen.OpenStandingOrders -> {
            renderContext.openStandingOrders(operation.args)
        }

        is NotificationOperation.Screen.OpenBillingsAndStatements -> {
            renderContext.openBillings(operation.args)
        }

        is NotificationOperation.Screen.OpenCurrencyExchange -> {
            renderContext.openCurrencyExchange(operation.args)
        }

        is NotificationOperation.Screen.OpenProposals -> {
            renderContext.openProposals(operation.args)
        }

        is NotificationOperation.Screen.OpenRepayment -> {
            renderContext.openCardRepayment(operation.args)
        }

        is NotificationOperation.Screen.OpenSecurityChannel -> {
            renderContext.openSecurityChannel(operation.args)
        }

        is NotificationOperation.Screen.OpenConsents -> {
            renderContext.openInternalConsents(operation.args)
        }

        is NotificationOperation.Screen.OpenCardSpread -> {
            renderContext.openCardSpread(operation.args)
        }

        is NotificationOperation.Screen.OpenTickets -> {
            // Goes to the private openTickets below, which adds the tickets tabs for the contract
            // carried by the operation.
            renderContext.openTickets(operation.args)
        }

        is NotificationOperation.Screen.OpenLink -> {
            // Resolves to the private Context.openLink overload at the end, which passes the
            // link's url on to the helper.
            renderContext.context.openLink(operation.link)
        }

        // Overview, Idle, Close and OpenNotificationSettings are objects, so they are matched by
        // equality rather than with `is`.
        NotificationOperation.Screen.Overview -> {
            // The Overview operation takes the user to the home screen.
            renderContext.openHome()
        }

        // The operation list's close action leaves the screen.
        NotificationOperation.Close -> {
            renderContext.host.goBack()
        }

        // Idle consumes the tap with no effect, so a placeholder the presentation maps to Idle
        // does nothing.
        NotificationOperation.Idle -> Unit
    }
}

// The contract's and the operations' members under the names this screen reads them by.

/** The operations list's model: the contract's data task (it yields the [NotificationsArgs]). */
private val NotificationOperationsScreen.state get() = data

/** The infotip's button hands its placeholder untyped. */
private fun onNotificationAction(renderContext: RenderContext, placeholder: Any, presentation: NotificationOperationsScreen) =
    onNotificationAction(renderContext, placeholder as Placeholder, presentation)

/** [ScreenComponent] with [contentPadding] on all sides. */
@Composable
private fun ScreenComponent(contentPadding: androidx.compose.ui.unit.Dp, content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit) =
    ScreenComponent(padding = contentPadding, content = content)

// The paged list under the names the item reads: its rows as the entries, and whether the pagination row follows them
// (ListRowPagination draws it while formSettings holds true), which hides the last row's trailing separator.
private val pl.dorlelor.square.app.widget.EmptyStateSection.entries get() = items
/**
 * Read as isEnabled by each row, where it becomes hideTrailingSeparator for PagingListContent.
 */
private val pl.dorlelor.square.app.widget.EmptyStateSection.isEnabled get() = formSettings

/** One row of the paged list: the clicked-token key is the list's tag, the rows and the flag as above. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun PagingListItem(
    index: Int,
    item: Any?,
    tag: String?,
    entries: List<*>,
    isEnabled: Boolean,
    onItemClick: (Placeholder) -> Unit,
) = PagingListContent(
    index,
    item as pl.dorlelor.square.app.widget.lists.base.StateHolder,
    tokenClicked = tag,
    allItems = entries as List<pl.dorlelor.square.app.widget.lists.base.StateHolder>,
    hideTrailingSeparator = isEnabled,
    onItemClick = onItemClick,
)

// Each operation's destination under the name the handler hands on.
private val NotificationOperation.ShowSingle.request get() = single
/**
 * Every destination operation keeps its target in a field named presentation. These getters expose
 * it as args, so each branch reads operation.args the same way, and the value is read on every
 * access rather than stored.
 */
private val NotificationOperation.OpenRejectReason.args get() = presentation
private val NotificationOperation.OpenTransferRequestDetail.args get() = presentation
private val NotificationOperation.OpenAuthorizationMethod.args get() = presentation
private val NotificationOperation.Screen.OpenHistoryDetails.args get() = presentation
private val NotificationOperation.Screen.OpenCheques.args get() = presentation
private val NotificationOperation.Screen.OpenMessages.args get() = presentation
private val NotificationOperation.Screen.OpenExternal.args get() = presentation
private val NotificationOperation.Screen.OpenInactiveCards.args get() = presentation
private val NotificationOperation.Screen.OpenStandingOrders.args get() = presentation
private val NotificationOperation.Screen.OpenBillingsAndStatements.args get() = presentation
private val NotificationOperation.Screen.OpenCurrencyExchange.args get() = presentation
private val NotificationOperation.Screen.OpenProposals.args get() = presentation
private val NotificationOperation.Screen.OpenRepayment.args get() = presentation
private val NotificationOperation.Screen.OpenSecurityChannel.args get() = presentation
private val NotificationOperation.Screen.OpenConsents.args get() = presentation
private val NotificationOperation.Screen.OpenCardSpread.args get() = presentation
/**
 * OpenTickets carries a TicketsScreenContract, which matches the parameter type of the private
 * openTickets below.
 */
private val NotificationOperation.Screen.OpenTickets.args get() = presentation

/** An external service screen that is built already (a payment reminder's page). */
private fun RenderContext.openExternalService(presentation: pl.dorlelor.square.app.feature.external.presentation.ExternalScreen) =
    pl.dorlelor.square.app.screen.externalservice.navigateToExternalService(this, presentation)

/** The tickets tabs. */
private fun RenderContext.openTickets(presentation: pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract) =
    addTicketsTabs(presentation)

/** The store page of a new app version: its address. */
private fun android.content.Context.openLink(link: pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink) = openLink(link.url)

