/*
 * Wraps another Navigator. For each navigation that carries a screen or presentation object, it
 * first passes that object to PresentationHandlers.register with a null second argument, then
 * forwards the same object to the wrapped navigator. Calls that carry no presentation object
 * (going home, opening an app store link, showing a toast, showing a message) are passed straight
 * through without registering anything. Only the authorization-result route inspects its argument:
 * it takes the presentation out of each result variant that has one, then forwards the whole
 * result. The class keeps no state beyond the wrapped navigator, and every registering method
 * calls register before it delegates.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.PresentationHandlers
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.activation.ActivationView
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink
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
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.consent.presentation.ConsentScreen2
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
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen2
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.notifications.NotificationsScreen
import pl.dorlelor.square.app.feature.onboarding.OnboardingScreen2
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.feature.parking.presentation.result.ParkingResultView
import pl.dorlelor.square.app.feature.paybylink.PayByLinkScreen2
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
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.lib.Navigator

// Registers each presentation before delegating navigation to the wrapped navigator.
class DecoratedRouter(private val decorated: Navigator) : Navigator {

    /**
     * A plain pass-through with an expression body, so whatever the wrapped navigateHome returns
     * is returned here too. This route has no presentation to register.
     */
    override fun navigateHome() = decorated.navigateHome()

    /**
     * The pattern for the presentation routes below is to register the incoming object, then
     * delegate with the same reference. A new route that takes a presentation must keep both
     * steps, or its object reaches the wrapped navigator without register ever being called for
     * it.
     */
    override fun navigateToLogin(presentation: LoginView) {
        // This runs before delegation, so by the time the wrapped navigator sees the login view,
        // register has already been called with it. If register throws, the wrapped navigator is
        // not called at all. Every register call in this class passes null as the second argument.
        PresentationHandlers.register(presentation, null)
        // The wrapped navigator gets the same reference that was just registered. Nothing is
        // substituted between the two calls, so both sides refer to one object.
        decorated.navigateToLogin(presentation)
    }

    /**
     * Follows the same register-then-delegate order as the login route. Mobile payment cards reach
     * the wrapped navigator only after their list screen is registered.
     */
    override fun navigateToMobilePaymentsList(presentation: CardListScreen2) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToMobilePaymentsList(presentation)
    }

    override fun navigateToActivation(presentation: ActivationView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToActivation(presentation)
    }

    override fun navigateToShortcuts(presentation: ShortcutsScreenContract) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToShortcuts(presentation)
    }

    /**
     * This route differs from its neighbours only by the debug log written before registration.
     * Its routing is the same register-then-delegate pair.
     */
    override fun navigateToHistoryDetails(presentation: TransactionDetailsView) {
        // The string template is evaluated before SquareLogger.debug is called, so the
        // presentation's toString runs on every call to this route.
        SquareLogger.debug("Alex: DecoratedRouter transferHistoryDetails: $presentation")
        PresentationHandlers.register(presentation, null)
        decorated.navigateToHistoryDetails(presentation)
    }

    override fun navigateToBlikTransferReceipt(presentation: TransferRequestReceiptScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBlikTransferReceipt(presentation)
    }

    override fun navigateToBlikDashboard(presentation: DashboardScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBlikDashboard(presentation)
    }

    /**
     * TransactionScreen here is the import alias for TransactionScreen2, so that is the
     * parameter's real type. The alias only renames the type; it does not wrap or convert the
     * object.
     */
    override fun navigateToBlikTransaction(presentation: TransactionScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBlikTransaction(presentation)
    }

    override fun navigateToBlikActivation(presentation: ActivationScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBlikActivation(presentation)
    }

    override fun navigateToBlikCheques(presentation: ChequesScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBlikCheques(presentation)
    }

    override fun navigateToReceivedBlikList(presentation: ReceivedRequestsScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToReceivedBlikList(presentation)
    }

    override fun navigateToReceivedBlikRequest(presentation: ReceivedRequestDetailView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToReceivedBlikRequest(presentation)
    }

    /**
     * The parameter is typed by a contract rather than a concrete screen. Register and delegation
     * accept it the same way, so any implementation of the contract is registered.
     */
    override fun navigateToBlikTransferRequest(presentation: TransferRequestContract) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBlikTransferRequest(presentation)
    }

    override fun navigateToBlikTransferRequestDetails(presentation: TransferRequestDetailsScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBlikTransferRequestDetails(presentation)
    }

    override fun navigateToProfileSettings(presentation: ProfileSettingsView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToProfileSettings(presentation)
    }

    override fun navigateToConsents(presentation: ConsentScreen2) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToConsents(presentation)
    }

    /**
     * The argument here is a dependencies object rather than a view or screen, yet it goes through
     * the same register call. The same holds for the authorization-method, security-channel,
     * interface-style and services routes.
     */
    override fun navigateToInternalConsents(presentation: ConsentsDependencies) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToInternalConsents(presentation)
    }

    override fun navigateToLegalNote(presentation: LegalNoteContract) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToLegalNote(presentation)
    }

    override fun navigateToOnboarding(presentation: OnboardingScreen2) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToOnboarding(presentation)
    }

    override fun navigateToAuthorizationMethods(presentation: AuthorizationMethodDashboardDependencies) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToAuthorizationMethods(presentation)
    }

    override fun navigateToSecurityChannel(presentation: ChannelDependencies) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToSecurityChannel(presentation)
    }

    override fun navigateToInterfaceStyle(presentation: InterfaceStyleDependencies) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToInterfaceStyle(presentation)
    }

    /**
     * Only forwards the link. An AppStoreLink is not a presentation, so this route registers
     * nothing.
     */
    override fun navigateToAppStore(link: AppStoreLink) {
        decorated.navigateToAppStore(link)
    }

    override fun navigateToLoyaltyRegulations(presentation: LoyaltyRegulationsScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToLoyaltyRegulations(presentation)
    }

    /**
     * This route, the confirmation route and the signing route all accept the same
     * AgreementPresenter type. Each call runs register once, so passing one presenter through two
     * of these routes calls register with it twice.
     */
    override fun navigateToAgreement(presentation: AgreementPresenter) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToAgreement(presentation)
    }

    override fun navigateToPsd2(presentation: Psd2Screen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToPsd2(presentation)
    }

    /**
     * A toast is built from a FilePath model, which is not a presentation, so this call is
     * forwarded without registration.
     */
    override fun showToast(model: FilePath) {
        decorated.showToast(model)
    }

    override fun navigateToAuthorization(presentation: ProcessResultPresenter) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToAuthorization(presentation)
    }

    override fun navigateToCurrencyExchange(presentation: CurrencyExchangeContract) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToCurrencyExchange(presentation)
    }

    override fun navigateToBouncer(presentation: BouncerView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBouncer(presentation)
    }

    override fun navigateToTickets(presentation: TicketsScreenContract) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToTickets(presentation)
    }

    override fun navigateToFinance(presentation: FinanceScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToFinance(presentation)
    }

    override fun navigateToServices(presentation: ServicesDependencies) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToServices(presentation)
    }

    override fun navigateToGiftCards(presentation: GiftCardDashboardScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToGiftCards(presentation)
    }

    override fun navigateToDefinedRecipients(presentation: DefinedRecipientsView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToDefinedRecipients(presentation)
    }

    override fun navigateToMessageDetails(presentation: MessageDetailsContract) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToMessageDetails(presentation)
    }

    /**
     * Although its type is named as a router, the object is handled like every other presentation
     * here: it is registered, then forwarded.
     */
    override fun navigateToMessageList(presentation: MessageListRouter) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToMessageList(presentation)
    }

    override fun navigateToContactDashboard(presentation: DashboardView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToContactDashboard(presentation)
    }

    override fun navigateToOwnTransfers(presentation: OwnTransferView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToOwnTransfers(presentation)
    }

    override fun navigateToPrepaidTransfers(presentation: PrepaidTransferView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToPrepaidTransfers(presentation)
    }

    override fun navigateToStandingOrders(presentation: StandingOrderListView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToStandingOrders(presentation)
    }

    override fun navigateToCardSpread(presentation: SpreadScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToCardSpread(presentation)
    }

    override fun navigateToBillingsAndStatements(presentation: BillingsStatementsView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBillingsAndStatements(presentation)
    }

    override fun navigateToDocumentList(presentation: DocumentListScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToDocumentList(presentation)
    }

    /**
     * Same AgreementPresenter type as navigateToAgreement. Registration is identical, so only the
     * wrapped navigator treats the confirmation destination differently.
     */
    override fun navigateToAgreementConfirmation(presentation: AgreementPresenter) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToAgreementConfirmation(presentation)
    }

    /**
     * Signing route. As with the confirmation route, registration does not depend on which
     * agreement destination is requested.
     */
    override fun navigateToAgreementSigning(presentation: AgreementPresenter) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToAgreementSigning(presentation)
    }

    override fun navigateToCardRepayment(presentation: RepaymentScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToCardRepayment(presentation)
    }

    override fun navigateToAddStandingOrder(presentation: AddStandingOrderView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToAddStandingOrder(presentation)
    }

    override fun navigateToAccount(presentation: AccountScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToAccount(presentation)
    }

    /**
     * Unlike the other routes, the argument is a result wrapper rather than a presentation. The
     * presentation must be taken out of the wrapper before it can be registered, and the wrapper
     * itself is never registered.
     */
    override fun navigateToAuthorizationResult(authorizationResult: PresentationResult) {
        // Each is-branch smart-casts the result to its subtype so that the subtype's presentation
        // property can be read. For example, for a FormResult, register is called with its
        // presentation, and then the FormResult itself is forwarded below.
        when (authorizationResult) {
            is PresentationResult.FormResult -> {
                PresentationHandlers.register(authorizationResult.presentation, null)
            }
            is PresentationResult.AddCardResult -> {
                PresentationHandlers.register(authorizationResult.presentation, null)
            }
            is PresentationResult.BlockadeResult -> {
                PresentationHandlers.register(authorizationResult.presentation, null)
            }
            is PresentationResult.VirtualCardOrderResult -> {
                PresentationHandlers.register(authorizationResult.presentation, null)
            }
            is PresentationResult.SummaryResult -> {
                PresentationHandlers.register(authorizationResult.presentation, null)
            }
            // CloseResult is matched by equality against a single value rather than by an
            // is-check. It carries nothing to register, so it falls through to delegation with no
            // side effect here.
            PresentationResult.CloseResult -> Unit
        }
        // This runs for every variant, including CloseResult, and always after any registration
        // above. The wrapped navigator receives the original wrapper, not the extracted
        // presentation.
        decorated.navigateToAuthorizationResult(authorizationResult)
    }

    override fun navigateToRateFeedback(presentation: FeedbackRateScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToRateFeedback(presentation)
    }

    override fun navigateToLoginQr(presentation: LoginQrScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToLoginQr(presentation)
    }

    override fun navigateToExternal(presentation: ExternalScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToExternal(presentation)
    }

    override fun navigateToParking(presentation: ParkingScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToParking(presentation)
    }

    /**
     * This parking result is a plain view passed directly, not a PresentationResult variant. It is
     * registered like any other screen, without any unwrapping.
     */
    override fun navigateToParkingResult(presentation: ParkingResultView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToParkingResult(presentation)
    }

    override fun navigateToHighways(presentation: HighwaysScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToHighways(presentation)
    }

    override fun navigateToHistory(presentation: TransactionHistoryView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToHistory(presentation)
    }

    override fun navigateToScheduledHistory(presentation: ScheduledHistoryView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToScheduledHistory(presentation)
    }

    override fun navigateToBannerDetails(presentation: BannerDetailsPresenter) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBannerDetails(presentation)
    }

    /**
     * The notifications screen follows the same order: register first, then delegate. Exceptions
     * from the wrapped navigator are not caught here and reach the caller.
     */
    override fun navigateToNotifications(presentation: NotificationsScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToNotifications(presentation)
    }

    override fun navigateToHighwaysActivation(presentation: HighwayActivationScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToHighwaysActivation(presentation)
    }

    /**
     * The String is forwarded as-is. Like the toast and app store routes, this one has no
     * presentation and registers nothing.
     */
    override fun showMessage(url: String) {
        decorated.showMessage(url)
    }

    override fun navigateToProposalsHub(presentation: ProposalHubView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToProposalsHub(presentation)
    }

    override fun navigateToMobileAuthorization(presentation: MobileAuthorizationScreen2) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToMobileAuthorization(presentation)
    }

    override fun navigateToTransfers(presentation: TransfersView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToTransfers(presentation)
    }

    /**
     * Start screen settings use a screen object, not a dependencies holder like the other settings
     * routes, but the handling is identical.
     */
    override fun navigateToStartScreenSettings(presentation: StartScreenSettingsScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToStartScreenSettings(presentation)
    }

    override fun navigateToPayByLink(presentation: PayByLinkScreen2) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToPayByLink(presentation)
    }

    override fun navigateToTransferMain(presentation: TransferMainView) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToTransferMain(presentation)
    }

    override fun navigateToBenefitsDetails(presentation: BenefitsDetailsPresenter) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToBenefitsDetails(presentation)
    }

    /**
     * This is the last route. Like every presentation route, it registers before delegating, and
     * whatever the wrapped navigator does happens only after register returns.
     */
    override fun navigateToInactiveCards(presentation: InactiveCardListScreen) {
        PresentationHandlers.register(presentation, null)
        decorated.navigateToInactiveCards(presentation)
    }
}
