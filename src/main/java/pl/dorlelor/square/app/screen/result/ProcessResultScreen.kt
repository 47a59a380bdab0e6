package pl.dorlelor.square.app.screen.result

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.payments.transfers.TransferPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.helpers.openUrl
import pl.dorlelor.square.app.helpers.shareText
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.integration.NavigationRouter
import pl.dorlelor.square.app.nav.NavRoutes
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.screen.application.update.mandatory.pushMandatoryUpdateScreen
import pl.dorlelor.square.app.screen.billings.BillingsHostFeature
import pl.dorlelor.square.app.screen.blik.cheques.navigateToCreateCheque
import pl.dorlelor.square.app.screen.blik.dashboard.loggedin.pushBlikDashboardScreen
import pl.dorlelor.square.app.screen.blik.limits.navigateToLimits
import pl.dorlelor.square.app.screen.blik.processAgreement.navigateToProcessAgreement
import pl.dorlelor.square.app.screen.blik.settings.navigateToBlikSettings
import pl.dorlelor.square.app.screen.blik.settings.navigateToPhoneBlacklist
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToOptions
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToReceiptShare
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToRequestTransfer
import pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.navigateToBlikReceivedTransferRequestDetail
import pl.dorlelor.square.app.screen.blik.transferrequest.sentlist.register
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter
import pl.dorlelor.square.app.screen.contact.message.ContactMessagesScreen
import pl.dorlelor.square.app.screen.contact.message.openMessages
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.finance.accounts.pushAccountListScreen
import pl.dorlelor.square.app.screen.finance.cards.repeayment.navigateToRepayment
import pl.dorlelor.square.app.screen.giftCards.registerGiftCardsDashboard
import pl.dorlelor.square.app.screen.highways.addUserTab
import pl.dorlelor.square.app.screen.login.navigateToBlockade
import pl.dorlelor.square.app.screen.loginqr.scanner.navigateToLoginScanner
import pl.dorlelor.square.app.screen.mobilepaymentlist.activate.showChooseProduct
import pl.dorlelor.square.app.screen.benefitsprogram.navigateToBenefitsProgram
import pl.dorlelor.square.app.screen.destination
import pl.dorlelor.square.app.screen.getHomeGraph
import pl.dorlelor.square.app.screen.getParentEntry
import pl.dorlelor.square.app.screen.navigateToDestination
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.navigateToVirtualCard
import pl.dorlelor.square.app.screen.openMainScreen
import pl.dorlelor.square.app.screen.parking.history.pushParkingHistoryDetailsScreen
import pl.dorlelor.square.app.screen.parking.navigateToUserHome
import pl.dorlelor.square.app.screen.payments.definedrecipients.NavigateToForm
import pl.dorlelor.square.app.screen.payments.definedrecipients.pushDefinedRecipientsScreen
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.screen.exchange.navigateToTransactionForm
import pl.dorlelor.square.app.screen.payments.transfer.pushPhoneTransferScreen
import pl.dorlelor.square.app.screen.payments.transfer.basket.navigateToBasket
import pl.dorlelor.square.app.screen.proposals.showProposals
import pl.dorlelor.square.app.screen.tickets.addTicketsTabs
import pl.dorlelor.square.app.screen.tickets.navigateToTicketsPurchase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.app.feature.start.presentation.StartRoute
import pl.dorlelor.square.app.screen.parking.ongoing.pushDetailsParkingBeforeLoginScreen
import pl.dorlelor.square.ui.screen.result.ProcessResultScreenContent

/**
 * The result of a finished process: its model, and each button or link resolved by the
 * presentation into the destination it leads to.
 */
@Composable
fun ProcessResultScreen(renderContext: RenderContext, presentation: ProcessResultPresenter) {
    ProcessResultScreenContent(presentation.resultModel) { entity ->
        // A button passes its destination, a plain link its action: the entity is the destination's action.
        val action = (entity as? ProcessResultEntityDestination)?.action ?: entity as Placeholder
        renderContext.openAuthorizationDestination(presentation.handleEntity(action))
    }
}

/**
 * Opens the screen of a destination that carries its presentation, or the dashboard for the ones
 * that end the process. The numbered routes name no screen and open nothing here.
 */
fun RenderContext.openAuthorizationDestination(destination: AuthorizationDestination) {
    when (destination) {
        is AuthorizationDestination.AddRecipient -> NavigateToForm(destination.presentation)
        is AuthorizationDestination.ReturnToDefinedRecipients -> pushDefinedRecipientsScreen(destination.presentation)
        // A bought card's list: the gift cards open anew (their purchases loaded again) in place of the ones it was bought from.
        is AuthorizationDestination.ReturnToGiftCards ->
            (host.findEntry("pl.dorlelor.user.home.giftcards")?.getParentEntry() ?: this).registerGiftCardsDashboard(destination.presentation)
        // The exchange opens anew in place of the one the result was reached from (with its forms, summary and PIN),
        // on the tab the result names, in the services' tab.
        is AuthorizationDestination.OpenCurrencyExchange ->
            (host.findEntry("pl.dorlelor.user.home.tab_services.services.currencyExchange")?.getParentEntry() ?: this).navigateToTransactionForm(destination.presentation)
        is AuthorizationDestination.OpenTickets -> addTicketsTabs(destination.presentation)
        // The benefits programme's page opens anew in place of the one the promotion was joined from (and its registration).
        is AuthorizationDestination.OpenBenefitsProgram ->
            (host.destination("pl.dorlelor.user.home.benefits_program")?.getParentEntry() ?: this).navigateToBenefitsProgram(destination.presentation)
        is AuthorizationDestination.OpenPurchaseTicket -> {
            addTicketsTabs(destination.firstPresentation)
            navigateToTicketsPurchase(destination.secondPresentation)
        }
        is AuthorizationDestination.UseSystemShare -> context.shareText(destination.message)
        is AuthorizationDestination.BlikAction.BlikPhoneTransferOrNextTransfer -> pushPhoneTransferScreen(destination.phoneTransferPresentation)
        is AuthorizationDestination.BlikAction.BlikTransferRequestOptions -> navigateToOptions(destination.presentation)
        is AuthorizationDestination.BlikAction.Dashboard -> (leaveBlikActivation() ?: this).pushBlikDashboardScreen(destination.presentation)
        // A refused BLIK payment's "Zakończ": the refused payment's screen is left for where it was opened (the BLIK screen).
        AuthorizationDestination.BlikAction.OpenTransferRequest -> host.findEntry("pl.dorlelor.user.home.blik.transaction")?.getParentEntry()
        is AuthorizationDestination.BlikAction.ReceivedTransferRequestDetail -> navigateToBlikReceivedTransferRequestDetail(destination.presentation)
        is AuthorizationDestination.BlikAction.Limits -> navigateToLimits(destination.presentation)
        is AuthorizationDestination.BlikAction.TransferRequestList -> register(destination.presentation)
        is AuthorizationDestination.BlikAction.TransferRequest -> navigateToRequestTransfer(destination.presentation)
        is AuthorizationDestination.BlikAction.ReceiptShare -> navigateToReceiptShare(destination.presentation)
        is AuthorizationDestination.BlikAction.BlikExtendedAgreement -> navigateToProcessAgreement(destination.presentation)
        is AuthorizationDestination.BlikAction.CreateCheque -> navigateToCreateCheque(destination.presentation)
        is AuthorizationDestination.BlikAction.Settings -> navigateToBlikSettings(destination.presentation)
        is AuthorizationDestination.BlikAction.PhoneBlacklist -> navigateToPhoneBlacklist(destination.presentation)
        is AuthorizationDestination.AccountAction.AccountPresentation -> pushAccountListScreen(destination.presentation)
        is AuthorizationDestination.OpenOrderVirtualCardProgress -> navigateToVirtualCard(destination.presentation)
        is AuthorizationDestination.ChooseProductAssociateWithVirtualCard -> showChooseProduct(destination.presentation)
        // A started, stopped or extended parking's: the open parking (its tabs as loaded before the result) gives way to the
        // new one on its tab, where it was open (a second parking's tabs would open inside it), as the highways' trips do.
        is AuthorizationDestination.ParkingAction.ParkingPresentation ->
            (host.destination("pl.dorlelor.user.home.parking")?.getParentEntry() ?: this).navigateToUserHome(destination.presentation)
        is AuthorizationDestination.ParkingAction.ParkingHistoryDetails -> pushParkingHistoryDetailsScreen(destination.presentation)
        // Before login, the started parking's: its running details in place of the form it was started from.
        is AuthorizationDestination.ParkingAction.ParkingSingle -> navFeature.showWithDefaults(destination.single) {
            (host.findEntry("pl.dorlelor.parking")?.getParentEntry() ?: this)
                .pushDetailsParkingBeforeLoginScreen(((it as StartRoute).destination as StartRoute.Destination.ParkingDetails).presentation)
        }
        // The highways: back to their vehicles where they are open (a vehicle's result), else opened (the activation's) in
        // place of the activation, where it was opened from (their forms then open over the home's tabs, with their titles).
        is AuthorizationDestination.HighwaysAction.HighwaysPresentationOne ->
            host.destination("pl.dorlelor.user.home.highways.vehicle_list")
                ?: (host.findEntry("pl.dorlelor.user.home.highways.activation")?.getParentEntry() ?: this).addUserTab(destination.presentation)
        // A paid trip's: the open highways (their trips as loaded before the payment) give way to the new ones on their trips.
        is AuthorizationDestination.HighwaysAction.HighwaysPresentationTwo ->
            (host.destination("pl.dorlelor.user.home.highways.trip_list")?.getParentEntry() ?: this).addUserTab(destination.presentation)
        is AuthorizationDestination.ProposalHubAction -> showProposals(destination.presentation)
        is AuthorizationDestination.AutomaticCardRepayment -> navigateToRepayment(destination.presentation)
        is AuthorizationDestination.AuthorizationAction -> navigateToDetails(destination.presentation)
        // An operation a result's button runs (a refused request's sender blocked): its result once it has run.
        is AuthorizationDestination.GuardedPresentationAction -> navFeature.showWithDefaults(destination.presentation) { navigateToDetails(it as ProcessResultPresenter) }
        // The messages open anew (their lists load again, the sent one with the new message), in place of the ones the
        // message was written from (a second messages screen would open inside them), on the tab it was written from.
        is AuthorizationDestination.BackToMessagesList -> (leaveMessages(destination.presentation) ?: this).openMessages(destination.presentation)
        is AuthorizationDestination.ScannerAction -> navigateToLoginScanner(destination.presentation)
        // Logging out restarts the navigation; the website opens either way.
        is AuthorizationDestination.LogOutAndOpenExternalWebsite -> {
            openMainScreen()
            context.openUrl(destination.url)
        }
        // The website opens before going back: the screen gone, its context no longer reaches the activity. A finished
        // loyalty programme's registration leaves its screens (and the PIN below its result), as its cards' retry does.
        is AuthorizationDestination.GoBackAndOpenExternalWebsite -> {
            context.openUrl(destination.url)
            host.findEntry("pl.dorlelor.user.home.loyalty_program.activation.regulations")?.getParentEntry() ?: host.renderer.goBack()
        }
        is AuthorizationDestination.DialPhoneNumber -> destination.startCommunication(context)
        is AuthorizationDestination.ShowExternalServiceAction.ShowExternalService -> navigateToExternalService(destination.presentation)
        is AuthorizationDestination.ExternalAction.ExternalPresentation -> navigateToExternalService(destination.presentation)
        is AuthorizationDestination.OpenProfileBlockade -> navigateToBlockade(destination.presentation, null)
        is AuthorizationDestination.OpenMandatoryAppUpdate -> pushMandatoryUpdateScreen(destination.presentation)
        // The start and activation flows open as they do after the splash.
        is AuthorizationDestination.OpenStart ->
            navigateToDestination(SplashDestinationState.Destination.StartScreenDestination(destination.holder), host.renderer)
        is AuthorizationDestination.OpenProfileActivation ->
            navigateToDestination(SplashDestinationState.Destination.ActivationDestination(destination.holder), host.renderer)
        // Leaving the finished process returns to the dashboard, as a created deposit's Done does; before login (a
        // logged-out BLIK payment) to the start screen; after a login whose first screen was the documents or the PEP survey
        // (no dashboard yet), to the session's home; during the activation (a blocked PIN's "Zacznij od nowa"), the app
        // starts over. A finished BLIK activation's screens are left first, and a deposit's form opened from an offer (the
        // dashboard's routing switches tabs only), so that its tab shows the offers again.
        AuthorizationDestination.Refresh, AuthorizationDestination.Finish, AuthorizationDestination.Close, AuthorizationDestination.Exit -> {
            leaveBlikActivation()
            host.destination("pl.dorlelor.user.home.tab_proposals.proposals.deposit")?.host?.renderer?.dropStack()
            host.destination("pl.dorlelor.user.home.tab_desktop.dashboard") ?: host.destination("pl.dorlelor.start")
                ?: host.destination("pl.dorlelor.activation")?.let { openMainScreen() } ?: getHomeGraph()
        }
        is AuthorizationDestination.TransferParamsAction -> openTransfer(destination.params)
        is AuthorizationDestination.TransferTypeAction -> openTransfer(TransferPresenterFactory.createPresenter(destination.transferType))
        // Back to the settings the process was started from.
        AuthorizationDestination.Dismiss -> host.destination("pl.dorlelor.user.home.tab_user.user.settings")
        // Back to the deposit's page, as a created deposit's Submit does.
        AuthorizationDestination.BackToDeposit -> host.destination(NavRoutes.depositRoute(""))
        // Back to the loan's page the repayment was started from.
        AuthorizationDestination.BackToCredit -> host.destination(NavRoutes.creditRoute(""))
        // Back to the account's page the proxy was removed from.
        AuthorizationDestination.BackToAccount -> host.destination(NavRoutes.accountRoute(""))
        // The payments tab's basket where it has been opened (an edit's screens and the result left), else the basket alone
        // over the result.
        AuthorizationDestination.OpenPaymentsBasket -> host.destination("pl.dorlelor.user.home.tab_payments.payments.payments_basket")
            ?: navigateToBasket(getSession().getPaymentBasketPresenter())
        // Back to the standing orders' list, else to the scheduled payments (a future transfer deleted there), else to the dashboard.
        AuthorizationDestination.BackToStandingOrders -> host.destination("pl.dorlelor.user.home.standing_order.list")
            ?: host.destination("pl.dorlelor.user.home.tab_payments.payments.scheduled_transactions")
            ?: host.destination("pl.dorlelor.user.home.tab_desktop.dashboard")
        // Back to the statements' tabs, on their list: the summary the settings were confirmed from is left (with the PIN
        // and the result over it); the tabs' screens have no name to route to.
        AuthorizationDestination.BackToBillings -> {
            while (host.renderer.getControllerOrNull("pl.dorlelor.user.auth.summary") != null && host.renderer.dropStack()) Unit
            host.renderer.currentStack.feature(BillingsHostFeature::class).selection?.currentIndex?.value = 0
        }
        // A ticket purchase's or validation's "Powrót do Bilety": back to the tickets' tabs.
        AuthorizationDestination.TicketDestination.Buy -> host.destination("pl.dorlelor.user.home.tickets.main")
        // Back to the card page, as the summary's Cancel does.
        is AuthorizationDestination.CreditContractAction -> host.navigate(NavRoutes.cardRoute())
        else -> Unit
    }
}

/**
 * Leaves a finished BLIK activation: back to its encouragement, else to its form (the names the phone assignment returns
 * to), which is dropped from its tab; the tab's stack below it, or null when no activation's form is open.
 */
private fun RenderContext.leaveBlikActivation(): RenderContext? = host.renderer.getControllerOrNull("pl.dorlelor.user.home.blik.activation")?.let {
    (host.findEntry("pl.dorlelor.user.home.blik.encouragement") ?: host.findEntry("pl.dorlelor.user.home.blik.activation"))?.getParentEntry()
}

/**
 * Leaves the messages screen the message was written from, its tab selected on [presentation]: the stack below it, or
 * null when no message form is open.
 */
private fun RenderContext.leaveMessages(presentation: MessageListRouter): RenderContext? {
    val messages = "pl.dorlelor.user.home.tab_contact.contact.messages"
    val form = host.destination("$messages.create_message") ?: return null
    presentation.detailsContract.tabs.currentIndex.writeValue((form.getFeature(ContactMessagesScreen::class) as ContactMessagesScreen).indexFlow.value)
    val navigator = host.renderer
    while (navigator.getControllerOrNull("$messages.message_list") != null && navigator.dropStack()) Unit
    return navigator.currentStack
}

/** Another transfer opens over the payments tab's transfers, as the tab opens one: the transfer screen set to [params]. */
private fun RenderContext.openTransfer(params: TransferMainPresenter) {
    val transfers = getSession().createTransfersMainPresenter(params)
    host.destination("pl.dorlelor.user.home.tab_payments.payments.make_transfer")?.addTransferRoute(transfers)
        ?: NavigationRouter.navigateToTransferMain(transfers)
}
