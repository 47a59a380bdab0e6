/*
 * Routes each navigation request of the Navigator interface onto the app's render stacks through
 * one shared helper. Each override wraps one extension call in navigate. navigate looks up the
 * stack that holds AlwaysVisibleNavFeature in AppState's navigation controller, marks that stack's
 * user entry with the Select transition, and runs the block there, or on the current stack if no
 * such node exists. The object has no fields, so everything it acts on is read from AppState and
 * ThemeState at call time. A few overrides add logic of their own: home is skipped when it is
 * already shown, login may send the app home instead, onboarding is skipped in dark mode, and the
 * parking result opens details from a callback.
 */
package pl.dorlelor.square.app.integration

import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.banner.details.presentation.BannerDetailsPresenter
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.BenefitsDetailsPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen
import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreen
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen2 as TransactionScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailView
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.feature.activation.ActivationView
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.consent.presentation.ConsentScreen2 as ConsentScreen
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsContract
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.document.list.DocumentListScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.feedback.rate.presentation.FeedbackRateScreen
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreen
import pl.dorlelor.square.app.feature.giftCards.dashboard.GiftCardDashboardScreen
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.feature.legalNote.presentation.LegalNoteContract
import pl.dorlelor.square.app.feature.loginQr.LoginQrScreen
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.LoyaltyRegulationsScreen
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen2 as MobileAuthorizationScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2 as CardListScreen
import pl.dorlelor.square.app.feature.notifications.NotificationsScreen
import pl.dorlelor.square.app.feature.onboarding.OnboardingScreen2 as OnboardingScreen
import pl.dorlelor.square.app.feature.paybylink.PayByLinkScreen2 as PayByLinkScreen
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.feature.parking.presentation.result.ParkingResultView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.app.feature.payments.transfers.TransfersView
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferView
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView
import pl.dorlelor.square.app.feature.psd2.Psd2Screen
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.feature.services.presentation.ServicesDependencies
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsDependencies
import pl.dorlelor.square.app.feature.settings.interfacestyle.InterfaceStyleDependencies
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodDashboardDependencies
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelDependencies
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenSettingsScreen
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreenContract
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView
import pl.dorlelor.square.app.feature.user.profile.settings.ProfileSettingsView
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.widget.ExternalServiceModel
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.nav.activityId
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.helpers.openAppStore
import pl.dorlelor.square.app.helpers.openUrl
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.screen.getHomeGraph
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.navigateToHome
import pl.dorlelor.square.app.screen.login.pushLoginScreen
import pl.dorlelor.square.app.screen.finance.pushFinancesScreen
import pl.dorlelor.square.app.screen.finance.accounts.pushAccountListScreen
import pl.dorlelor.square.app.screen.finance.cards.repeayment.navigateToRepayment
import pl.dorlelor.square.app.screen.finance.cards.spreadable.navigateToSpreadCard
import pl.dorlelor.square.app.screen.profile.pushProfileSettingsScreen
import pl.dorlelor.square.app.screen.profile.navigateToManageShortcuts
import pl.dorlelor.square.app.screen.payments.standingorders.edit.openEditStandingOrder
import pl.dorlelor.square.app.screen.payments.standingorders.navigateToStandingOrderList
import pl.dorlelor.square.app.screen.payments.definedrecipients.pushDefinedRecipientsScreen
import pl.dorlelor.square.app.screen.payments.transfer.pushScheduledTransactionsScreen
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.screen.payments.transfer.navigateToTransfer
import pl.dorlelor.square.app.screen.payments.transfer.navigateToOperationHistory
import pl.dorlelor.square.app.screen.payments.transfer.pushOperationHistoryDetailsScreen
import pl.dorlelor.square.app.screen.payments.addPaymentsRouteFor
import pl.dorlelor.square.app.screen.proposals.openProposals
import pl.dorlelor.square.app.screen.activation.pushAgreementScreen
import pl.dorlelor.square.app.screen.activation.pushActivationScreen
import pl.dorlelor.square.app.screen.giftCards.registerGiftCardsDashboard
import pl.dorlelor.square.app.screen.ps2d.pushPsd2ConsentScreen
import pl.dorlelor.square.app.screen.drawer.rateapp.pushRateAppDrawerScreen
import pl.dorlelor.square.app.screen.drawer.pushKeepClientOfferDrawerScreen
import pl.dorlelor.square.app.screen.highways.addUserTab
import pl.dorlelor.square.app.screen.highways.activation.pushHighwaysActivationScreen
import pl.dorlelor.square.app.screen.banner.details.pushLegalNoteScreen
import pl.dorlelor.square.app.screen.banner.details.pushBannerDetailsScreen
import pl.dorlelor.square.app.screen.benefitsprogram.navigateToBenefitsProgram
import pl.dorlelor.square.app.screen.services.pushServicesScreen
import pl.dorlelor.square.app.screen.settings.startscreen.navigateToStartScreen
import pl.dorlelor.square.app.screen.settings.security.authorizationmethod.pushDashboardSettingsScreen
import pl.dorlelor.square.app.screen.settings.security.channel.navigateToChannelSettings
import pl.dorlelor.square.app.screen.settings.consents.internal.pushConsentListScreen
import pl.dorlelor.square.app.screen.settings.interfacestyle.pushInterfaceStyleScreen
import pl.dorlelor.square.app.screen.loginqr.navigateToLoginQrDetails
import pl.dorlelor.square.app.screen.loyaltyProgram.navigateToRegulations
import pl.dorlelor.square.app.screen.billings.addBillingsRoute
import pl.dorlelor.square.app.screen.contact.message.detail.pushMessageDetailsScreen
import pl.dorlelor.square.app.screen.contact.message.registerGraph
import pl.dorlelor.square.app.screen.contact.navigateToPresentation
import pl.dorlelor.square.app.screen.blik.activation.pushBlikActivationScreen
import pl.dorlelor.square.app.screen.blik.cheques.navigateToCheques
import pl.dorlelor.square.app.screen.blik.dashboard.loggedin.pushBlikDashboardScreen
import pl.dorlelor.square.app.screen.blik.transaction.pushBlikTransactionScreen
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToReceiptShare
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToRequestTransfer
import pl.dorlelor.square.app.screen.blik.transferrequest.received.registerScreen
import pl.dorlelor.square.app.screen.blik.transferrequest.received.detail.navigateToReceivedRequestDetail
import pl.dorlelor.square.app.screen.blik.transferrequest.sentlist.detail.navigateToBlikSentTransferRequestDetail
import pl.dorlelor.square.app.screen.mobileauthorization.pushMobileAuthorizationScreen
import pl.dorlelor.square.app.screen.mobilepaymentlist.navigateToMobilePaymentList
import pl.dorlelor.square.app.screen.mobilepaymentlist.activate.navigateToInactiveCardList
import pl.dorlelor.square.app.screen.notifications.navigateToNotificationsPresentation
import pl.dorlelor.square.app.screen.onboarding.openPresentation
import pl.dorlelor.square.app.screen.parking.navigateToUserHome
import pl.dorlelor.square.app.screen.paybylink.navigateToPayByLinkDetails
import pl.dorlelor.square.app.screen.document.pushDocumentListScreen
import pl.dorlelor.square.app.screen.exchange.navigateToTransactionForm
import pl.dorlelor.square.app.screen.services.consent.registerConsentRoute
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.tickets.addTicketsTabs
import pl.dorlelor.square.lib.Navigator
import pl.dorlelor.square.ui.ThemeState
import pl.dorlelor.square.ui.nav.NavTransition
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.feature.showWithDefaults

/**
 * Singleton with no state of its own. Each call finds its target stack again from AppState, so
 * behavior follows the controller's state at the moment of the call rather than anything captured
 * earlier.
 */
object NavigationRouter : Navigator {

    /**
     * Marks the backstack entry keyed "pl.dorlelor.user" with the Select transition. If the stack is
     * null or has no entry with that key, nothing changes.
     */
    private fun RenderStack?.selectUserTab() {
        (this?.backstack?.find { it.key == "pl.dorlelor.user" })
            ?.transition = NavTransition.Select
    }

    // Runs the block on the stack holding the always visible feature, or on the current stack if there is none.
    private fun navigate(
        block: RenderContext.() -> Unit,
    ) {
        // Read on every call instead of being stored in a field, so the next navigation picks up
        // whatever controller AppState holds at that time.
        val controller = AppState.navigationController
        // The result is nullable, and the next two lines both handle a missing node: selectUserTab
        // through its nullable receiver, and the block through the elvis fallback to currentStack.
        val rootDrawer = controller.findNodeWithFeature(AlwaysVisibleNavFeature::class)

        // Runs before the block, so the user entry already carries Select when the screen work
        // starts. It also runs when the block then does nothing, as in navigateHome on the home
        // screen or navigateToOnboarding in dark mode. With a null rootDrawer it changes nothing.
        rootDrawer.selectUserTab()
        // The chosen stack becomes the RenderContext receiver of the block. Extension calls inside
        // every override, such as pushLoginScreen or getHomeGraph, therefore resolve against that
        // receiver.
        block(rootDrawer ?: controller.currentStack)
    }

    /**
     * Like most overrides below, this is an expression body. navigate returns Unit, which
     * satisfies the interface signature, and the only work is the single extension call in the
     * block.
     */
    override fun navigateToBlikTransferRequestDetails(
        presentation: TransferRequestDetailsScreen,
    ) = navigate { navigateToBlikSentTransferRequestDetail(presentation) }

    /**
     * Same pattern as above: the presentation object is forwarded unchanged, and the router adds
     * no checks of its own before the push.
     */
    override fun navigateToDefinedRecipients(
        presentation: DefinedRecipientsView,
    ) = navigate { pushDefinedRecipientsScreen(presentation) }

    override fun navigateToBlikTransferRequest(
        presentation: TransferRequestContract,
    ) = navigate { navigateToRequestTransfer(presentation) }

    override fun navigateToMobileAuthorization(
        presentation: MobileAuthorizationScreen,
    ) = navigate { pushMobileAuthorizationScreen(presentation) }

    override fun navigateToTickets(
        presentation: TicketsScreenContract,
    ) = navigate { addTicketsTabs(presentation) }

    /**
     * Shares navigateToDetails with navigateToParkingResult. Here the presenter is passed straight
     * through; there it is produced by a cast inside a feature callback.
     */
    override fun navigateToAuthorization(
        presentation: ProcessResultPresenter,
    ) = navigate { navigateToDetails(presentation) }

    override fun navigateToLoyaltyRegulations(
        presentation: LoyaltyRegulationsScreen,
    ) = navigate { navigateToRegulations(presentation) }

    override fun navigateToStartScreenSettings(
        presentation: StartScreenSettingsScreen,
    ) = navigate { navigateToStartScreen(presentation) }

    override fun navigateToAgreement(
        presentation: AgreementPresenter,
    ) = navigate { pushAgreementScreen(presentation) }

    override fun navigateToDocumentList(
        presentation: DocumentListScreen,
    ) = navigate { pushDocumentListScreen(presentation) }

    override fun navigateToGiftCards(
        presentation: GiftCardDashboardScreen,
    ) = navigate { registerGiftCardsDashboard(presentation) }

    /**
     * Skips rebuilding the home graph when a home entry is already the current renderer.
     */
    override fun navigateHome() {
        navigate {
            // Can be null when the host has no current renderer. A null key matches neither home
            // key and so reaches the else branch.
            val backstackItem = host.renderer.currentRenderer

            // Matching is whole-string equality. For example, key "pl.dorlelor.user.home" returns
            // early, while "pl.dorlelor.user.home.tab_desktop" matches neither string and leads to
            // getHomeGraph. return@navigate exits only the lambda, not navigateHome.
            when (backstackItem?.key) {
                "pl.dorlelor.user.home.tab_desktop.dashboard",
                "pl.dorlelor.user.home" -> return@navigate

                else -> {
                    // Reached for every key other than the two home keys, including a null key.
                    getHomeGraph()
                }
            }
        }
    }

    override fun navigateToAuthorizationMethods(
        presentation: AuthorizationMethodDashboardDependencies,
    ) = navigate { pushDashboardSettingsScreen(presentation) }

    /**
     * The model is handed to openWebsite on the context of the chosen stack, and that call is the
     * whole behavior of this override. No screen extension is called here.
     */
    override fun showToast(model: ExternalServiceModel) {
        navigate { context.openWebsite(model) }
    }

    override fun navigateToProfileSettings(
        presentation: ProfileSettingsView,
    ) = navigate { pushProfileSettingsScreen(presentation) }

    override fun navigateToCardSpread(
        presentation: SpreadScreen,
    ) = navigate { navigateToSpreadCard(presentation) }

    /**
     * Whether the given LoginView is used depends on the activityId of the chosen stack.
     */
    override fun navigateToLogin(
        presentation: LoginView,
    ) {
        navigate {
            // activityId is resolved against the RenderContext receiver. When it is non-null, the
            // presentation argument is unused.
            if (activityId != null) {
                // AppState.run brings navigationController and app into scope. This call goes
                // through the controller itself with the app's system dependencies, not through
                // the stack that the block received.
                AppState.run { navigationController.navigateToHome(app.systemDependencies) }
            } else
                pushLoginScreen(presentation)
        }
    }

    /**
     * The parking screen is passed to navigateToUserHome from the parking package, not to a push
     * function.
     */
    override fun navigateToParking(
        presentation: ParkingScreen,
    ) = navigate { navigateToUserHome(presentation) }

    override fun navigateToHighwaysActivation(
        presentation: HighwayActivationScreen,
    ) = navigate { pushHighwaysActivationScreen(presentation) }

    /**
     * Same single-call pattern. Only the parameter name differs, and the value is forwarded
     * unchanged.
     */
    override fun navigateToPsd2(
        createPsd2ConsentProxyPresentation: Psd2Screen,
    ) = navigate { pushPsd2ConsentScreen(createPsd2ConsentProxyPresentation) }

    /**
     * BLIK activation uses pushBlikActivationScreen, which is separate from the
     * pushActivationScreen call used by navigateToActivation below.
     */
    override fun navigateToBlikActivation(
        presentation: ActivationScreen,
    ) = navigate { pushBlikActivationScreen(presentation) }

    override fun navigateToOnboarding(
        onboardingPresentation: OnboardingScreen,
    ) = navigate {
        // When ThemeState reports dark mode, nothing is opened and the presentation is dropped,
        // though navigate has already marked the user tab.
        if (!ThemeState.instance.darkMode) {
            openPresentation(onboardingPresentation)
        }
    }

    override fun navigateToHighways(
        presentation: HighwaysScreen,
    ) = navigate { addUserTab(presentation) }

    /**
     * Opens the store link through the context extension instead of pushing a screen onto the
     * stack.
     */
    override fun navigateToAppStore(
        link: AppStoreLink,
    ) = navigate { context.openAppStore(link) }

    override fun navigateToReceivedBlikRequest(
        presentation: ReceivedRequestDetailView,
    ) = navigate { navigateToReceivedRequestDetail(presentation) }

    /**
     * Uses a register extension rather than a push, as do navigateToGiftCards,
     * navigateToMessageList and navigateToReceivedBlikList. Callers get the same Unit result
     * either way.
     */
    override fun navigateToConsents(
        presentation: ConsentScreen,
    ) = navigate { registerConsentRoute(presentation) }

    override fun navigateToBlikTransaction(
        presentation: TransactionScreen,
    ) = navigate { pushBlikTransactionScreen(presentation) }

    /**
     * History details and the full history list below use separate extensions,
     * pushOperationHistoryDetailsScreen and navigateToOperationHistory.
     */
    override fun navigateToHistoryDetails(
        presentation: TransactionDetailsView,
    ) = navigate { pushOperationHistoryDetailsScreen(presentation) }

    override fun navigateToMessageDetails(
        presentation: MessageDetailsContract,
    ) = navigate { pushMessageDetailsScreen(presentation) }

    override fun navigateToSecurityChannel(
        presentation: ChannelDependencies,
    ) = navigate { navigateToChannelSettings(presentation) }

    override fun navigateToTransferMain(
        presentation: TransferMainView,
    ) = navigate { addTransferRoute(presentation) }

    override fun navigateToAccount(
        presentation: AccountScreen,
    ) = navigate { pushAccountListScreen(presentation) }

    override fun navigateToMessageList(
        presentation: MessageListRouter,
    ) = navigate { registerGraph(presentation) }

    /**
     * Both prepaid and own transfers call navigateToTransfer. The call resolves by the argument's
     * static type: PrepaidTransferView here and OwnTransferView in navigateToOwnTransfers.
     */
    override fun navigateToPrepaidTransfers(
        presentation: PrepaidTransferView,
    ) = navigate { navigateToTransfer(presentation) }

    /**
     * The second argument to pushFinancesScreen is the constant true on every call from this
     * route.
     */
    override fun navigateToFinance(
        presentation: FinanceScreen,
    ) = navigate { pushFinancesScreen(presentation, true) }

    override fun navigateToServices(
        presentation: ServicesDependencies,
    ) = navigate { pushServicesScreen(presentation) }

    override fun navigateToMobilePaymentsList(
        presentation: CardListScreen,
    ) = navigate { navigateToMobilePaymentList(presentation) }

    override fun navigateToBlikTransferReceipt(
        presentation: TransferRequestReceiptScreen,
    ) = navigate {
        // The block body here behaves the same as the one-line expression form used by the other
        // overrides.
        navigateToReceiptShare(presentation)
    }

    override fun navigateToReceivedBlikList(
        presentation: ReceivedRequestsScreen,
    ) = navigate { registerScreen(presentation) }

    override fun navigateToBlikCheques(
        presentation: ChequesScreen,
    ) = navigate { navigateToCheques(presentation) }

    /**
     * Uses pushActivationScreen from the activation screen package, which is distinct from the
     * BLIK activation route above.
     */
    override fun navigateToActivation(
        presentation: ActivationView,
    ) = navigate { pushActivationScreen(presentation) }

    override fun navigateToShortcuts(
        presentation: ShortcutsScreenContract,
    ) = navigate { navigateToManageShortcuts(presentation) }

    override fun navigateToInterfaceStyle(
        presentation: InterfaceStyleDependencies,
    ) = navigate { pushInterfaceStyleScreen(presentation) }

    override fun navigateToBlikDashboard(
        presentation: DashboardScreen,
    ) = navigate { pushBlikDashboardScreen(presentation) }

    override fun navigateToLegalNote(
        presentation: LegalNoteContract,
    ) = navigate { pushLegalNoteScreen(presentation) }

    /**
     * navigateToAgreement, navigateToAgreementConfirmation and navigateToAgreementSigning all end
     * in the same pushAgreementScreen call. Any difference between these flows must therefore come
     * from the presenter passed in.
     */
    override fun navigateToAgreementConfirmation(
        presentation: AgreementPresenter,
    ) = navigate { pushAgreementScreen(presentation) }

    /**
     * Same call as the two agreement methods above. Changing only one of the three would make
     * these routes behave differently.
     */
    override fun navigateToAgreementSigning(
        presentation: AgreementPresenter,
    ) = navigate { pushAgreementScreen(presentation) }

    override fun navigateToCardRepayment(
        presentation: RepaymentScreen,
    ) = navigate { navigateToRepayment(presentation) }

    override fun navigateToStandingOrders(
        presentation: StandingOrderListView,
    ) = navigate { navigateToStandingOrderList(presentation) }

    override fun navigateToBenefitsDetails(
        presentation: BenefitsDetailsPresenter,
    ) = navigate { navigateToBenefitsProgram(presentation) }

    override fun navigateToPayByLink(
        presentation: PayByLinkScreen,
    ) = navigate { navigateToPayByLinkDetails(presentation) }

    /**
     * Takes a result rather than a screen and hands it to handleAuthorizationResult on the chosen
     * stack.
     */
    override fun navigateToAuthorizationResult(
        authorizationResult: PresentationResult,
    ) = navigate { handleAuthorizationResult(authorizationResult) }

    override fun navigateToExternal(
        presentation: ExternalScreen,
    ) = navigate { navigateToExternalService(presentation) }

    override fun navigateToLoginQr(
        presentation: LoginQrScreen,
    ) = navigate { navigateToLoginQrDetails(presentation) }

    /**
     * The trailing empty lambda is passed as the callback of pushKeepClientOfferDrawerScreen, so
     * whatever that callback receives is ignored here.
     */
    override fun navigateToBouncer(
        presentation: BouncerView,
    ) = navigate { pushKeepClientOfferDrawerScreen(presentation) {} }

    override fun navigateToHistory(
        presentation: TransactionHistoryView,
    ) = navigate { navigateToOperationHistory(presentation) }

    override fun navigateToNotifications(
        presentation: NotificationsScreen,
    ) = navigate { navigateToNotificationsPresentation(presentation) }

    /**
     * Counterpart of navigateToPrepaidTransfers; the OwnTransferView argument selects the matching
     * navigateToTransfer.
     */
    override fun navigateToOwnTransfers(
        presentation: OwnTransferView,
    ) = navigate { navigateToTransfer(presentation) }

    override fun navigateToProposalsHub(
        presentation: ProposalHubView,
    ) = navigate { openProposals(presentation) }

    /**
     * Instead of a single screen call, this shows the nav feature of the chosen context, passing
     * in the parking session from the presentation.
     */
    override fun navigateToParkingResult(
        presentation: ParkingResultView,
    ) = navigate {
        // The callback converts its model with a plain as cast. Any model that is not a
        // ProcessResultPresenter throws ClassCastException inside the callback, before
        // navigateToDetails runs.
        getNavFeature().showWithDefaults(
            presentation.parkingSession,
        ) { model ->
            navigateToDetails(model as ProcessResultPresenter)
        }
    }

    override fun navigateToContactDashboard(
        presentation: DashboardView,
    ) = navigate { navigateToPresentation(presentation) }

    override fun navigateToCurrencyExchange(
        presentation: CurrencyExchangeContract,
    ) = navigate { navigateToTransactionForm(presentation) }

    override fun navigateToAddStandingOrder(
        presentation: AddStandingOrderView,
    ) = navigate { openEditStandingOrder(presentation) }

    /**
     * The URL string is forwarded unchanged to openUrl on the context extension. Empty or
     * malformed strings reach openUrl exactly as given.
     */
    override fun showMessage(url: String) {
        navigate { context.openUrl(url) }
    }

    override fun navigateToBillingsAndStatements(
        presentation: BillingsStatementsView,
    ) = navigate { addBillingsRoute(presentation) }

    override fun navigateToInactiveCards(
        presentation: InactiveCardListScreen,
    ) = navigate { navigateToInactiveCardList(presentation) }

    /**
     * Uses addPaymentsRouteFor, one of several add-style route builders alongside
     * addBillingsRoute, addTransferRoute and addTicketsTabs.
     */
    override fun navigateToTransfers(
        presentation: TransfersView,
    ) = navigate { addPaymentsRouteFor(presentation) }

    /**
     * Internal consents use pushConsentListScreen, while navigateToConsents above registers a
     * route. The two entry points lead to different extensions.
     */
    override fun navigateToInternalConsents(
        presentation: ConsentsDependencies,
    ) = navigate { pushConsentListScreen(presentation) }

    override fun navigateToRateFeedback(
        presentation: FeedbackRateScreen,
    ) = navigate { pushRateAppDrawerScreen(presentation) }

    /**
     * Scheduled history is pushed by pushScheduledTransactionsScreen, which is separate from the
     * operation history route.
     */
    override fun navigateToScheduledHistory(
        presentation: ScheduledHistoryView,
    ) = navigate { pushScheduledTransactionsScreen(presentation) }

    /**
     * Like every other override, this relies on navigate to choose the stack. Calling the
     * extension without navigate would skip both the user-tab selection and the fallback to the
     * current stack.
     */
    override fun navigateToBannerDetails(
        presentation: BannerDetailsPresenter,
    ) = navigate { pushBannerDetailsScreen(presentation) }
}
