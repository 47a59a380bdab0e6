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
import pl.dorlelor.square.app.screen.payments.transfer.openTransfer
import pl.dorlelor.square.app.screen.proposals.openProposals
import pl.dorlelor.square.app.screen.settings.consents.internal.openInternalConsents
import pl.dorlelor.square.app.screen.settings.security.authorizationmethod.openAuthorizationMethod
import pl.dorlelor.square.app.screen.settings.security.channel.openSecurityChannel
import pl.dorlelor.square.app.screen.tickets.openTickets
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.launchForResult
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.widget.cta.CtaCard
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.list.styleguide.PagingListItem
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.LoadingContent

@Composable
fun RenderContext.DisabledNotificationsInfotip(
    model: NotificationsArgs,
    presentation: NotificationOperationsScreen,
) {
    // When the model has no listConfig, the infotip and its spacing are not rendered at all.
    val config = model.listConfig ?: return

    Column {
        // `this@DisabledNotificationsInfotip` names the RenderContext receiver, because
        // onNotificationAction takes it as an argument.
        pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget({ placeholder ->
            onNotificationAction(this@DisabledNotificationsInfotip, placeholder, presentation)
        })
        Spacer(Modifier.height(appTheme().spacing.medium))
    }
}

@Composable
private fun RenderContext.MobileAuthPrompt(
    model: NotificationsArgs,
    presentation: NotificationOperationsScreen,
) {
    // The prompt and its surrounding component appear only when the model carries a presentation.
    val prompt = model.presentation ?: return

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
 * This screen lists notification operations. Every tap, whatever section it comes from, resolves
 * to a NotificationOperation.
 */
@Composable
fun RenderContext.NotificationsOperationsScreen(presentation: NotificationOperationsScreen) {
    ScrollToTopColumn(Modifier.fillMaxSize()) {
        Spacer(Modifier.padding(appTheme().spacing.large))
        // The skeleton stands in for the content until the state holds a model.
        LoadingContent(
            presentation.state,
            skeleton = { NotificationsOperationsSkeleton() },
        ) { model ->
            Column {
                // The order is fixed: the prompt, then the infotip, then the paged list. Each may
                // render nothing.
                MobileAuthPrompt(model, presentation)
                DisabledNotificationsInfotip(model, presentation)
                PagingList(this@NotificationsOperationsScreen, model.list) { index, item ->
                    val tag = model.tag
                    // Both values are read inside the item lambda, so each item gets the current
                    // enabled flag and entries.
                    val isEnabled = model.list.isEnabled.collectState().value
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
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = appTheme().dimensions.screenPadding)) {
        // Ten empty cards fill the screen while loading. This count has no link to the real list
        // size.
        repeat(10) {
            ComponentCard {}
            Spacer(Modifier.padding(appTheme().spacing.large))
        }
    }
}

/**
 * All three sections route their callbacks here. The render context is passed explicitly because
 * this is a plain function, not a RenderContext extension.
 */
private fun onNotificationAction(
    renderContext: RenderContext,
    placeholder: Placeholder,
    presentation: NotificationOperationsScreen,
) {
    // The presentation turns each placeholder into one operation; this function only performs the
    // matching navigation and holds no logic of its own.
    when (val operation = presentation.createScreen(placeholder)) {
        is NotificationOperation.Authorize -> {
            // Authorization runs as a separate feature, and its result is handed back to this
            // render context.
            renderContext.featureNavigator.launchForResult(operation.request) { result ->
                renderContext.handleAuthorizationResult(result)
            }
        }

        NotificationOperation.OpenNotificationSettings -> {
            // Notification settings and links open through the Android context, not through in-app
            // navigation.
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

        is NotificationOperation.Redirect.Transfer -> {
            renderContext.openTransfer(operation.args)
        }

        is NotificationOperation.Redirect.Cheques -> {
            renderContext.openCheques(operation.args)
        }

        is NotificationOperation.Redirect.Messages -> {
            renderContext.openMessages(operation.args)
        }

        is NotificationOperation.Redirect.ExternalService -> {
            renderContext.openExternalService(operation.args)
        }

        is NotificationOperation.Redirect.MobilePaymentActivation -> {
            renderContext.openMobilePaymentActivation(operation.args)
        }

        is NotificationOperation.Redirect.StandingOrders -> {
            renderContext.openStandingOrders(operation.args)
        }

        is NotificationOperation.Redirect.Billings -> {
            renderContext.openBillings(operation.args)
        }

        is NotificationOperation.Redirect.CurrencyExchange -> {
            renderContext.openCurrencyExchange(operation.args)
        }

        is NotificationOperation.Redirect.Proposals -> {
            renderContext.openProposals(operation.args)
        }

        is NotificationOperation.Redirect.CardRepayment -> {
            renderContext.openCardRepayment(operation.args)
        }

        is NotificationOperation.Redirect.SecurityChannel -> {
            renderContext.openSecurityChannel(operation.args)
        }

        is NotificationOperation.Redirect.Consents -> {
            renderContext.openInternalConsents(operation.args)
        }

        is NotificationOperation.Redirect.CardSpread -> {
            renderContext.openCardSpread(operation.args)
        }

        is NotificationOperation.Redirect.Tickets -> {
            renderContext.openTickets(operation.args)
        }

        is NotificationOperation.Redirect.Link -> {
            renderContext.context.openLink(operation.link)
        }

        // Home, None and OpenNotificationSettings are objects, so they are matched by equality
        // rather than with `is`.
        NotificationOperation.Redirect.Home -> {
            renderContext.openHome()
        }

        // A placeholder that maps to no operation is ignored on purpose.
        NotificationOperation.None -> Unit
    }
}
