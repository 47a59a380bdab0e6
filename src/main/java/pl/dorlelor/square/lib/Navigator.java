/*
 * Declares one routing surface for presentation code. Each navigateTo method takes the destination
 * feature's screen, view, presenter, contract, dependencies object or data value, and the
 * implementer decides how to show it. No method returns a value or declares an exception, so a
 * caller cannot tell from the call itself whether navigation took place. navigateHome is the only
 * method with no argument. The two methods at the end take a FilePath or a String rather than a
 * destination object.
 */
package pl.dorlelor.square.lib;

import pl.dorlelor.square.app.widget.FilePath;

/**
 * Adding a destination means adding a method here, and every implementing class must then
 * implement it, because none of the methods has a default body.
 */
public interface Navigator {
    /**
     * The BLIK methods take types from the blik feature packages; the transfer-request and cheque
     * methods further down do the same.
     */
    void navigateToBlikDashboard(pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen screen);
    void navigateToBlikActivation(pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen screen);
    /**
     * The argument type is TransactionScreen2, not a class named TransactionScreen, so check the
     * import path when calling.
     */
    void navigateToBlikTransaction(pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen2 screen);
    /**
     * This is separate from navigateToBlikActivation: its argument is ActivationView from the
     * general activation package, not the BLIK ActivationScreen.
     */
    void navigateToActivation(pl.dorlelor.square.app.feature.activation.ActivationView screen);
    /**
     * The three agreement methods share the AgreementPresenter argument type, so the compiler
     * accepts the same presenter in any of them and only the method name selects the destination.
     */
    void navigateToAgreement(pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter screen);
    void navigateToAgreementSigning(pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter screen);
    void navigateToAgreementConfirmation(pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter screen);
    /**
     * Takes an AppStoreLink domain value rather than a screen object, so the destination is
     * described by data.
     */
    void navigateToAppStore(pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink link);

    // Home
    void navigateHome();

    // Login
    void navigateToOnboarding(pl.dorlelor.square.app.feature.onboarding.OnboardingScreen2 screen);
    /**
     * Takes LoginView from the user login package; onboarding, just above, takes OnboardingScreen2
     * instead.
     */
    void navigateToLogin(pl.dorlelor.square.app.feature.user.login.presentation.LoginView screen);

    /**
     * Takes DefinedRecipientsView from the recipients feature's defined subpackage.
     */
    void navigateToDefinedRecipients(pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView screen);
    /**
     * Takes ServicesDependencies rather than a screen. The security channel, authorization
     * methods, internal consents and interface style methods also take Dependencies types, even
     * where the parameter is named screen.
     */
    void navigateToServices(pl.dorlelor.square.app.feature.services.presentation.ServicesDependencies dependencies);
    void navigateToAccount(pl.dorlelor.square.app.feature.account.presentation.AccountScreen screen);
    void navigateToExternal(pl.dorlelor.square.app.feature.external.presentation.ExternalScreen screen);
    /**
     * Takes DashboardView from the contact package, a different type from the BLIK DashboardScreen
     * accepted by navigateToBlikDashboard.
     */
    void navigateToContactDashboard(pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView screen);
    void navigateToFinance(pl.dorlelor.square.app.feature.finance.presentation.FinanceScreen screen);
    /**
     * Takes TransferMainView; navigateToTransfers further down takes a separate TransfersView.
     */
    void navigateToTransferMain(pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView screen);

    // Others
    void navigateToMobileAuthorization(pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen2 screen);
    /**
     * From here on each method links one feature type to one call, and no two of these methods
     * share an argument type.
     */
    void navigateToPsd2(pl.dorlelor.square.app.feature.psd2.Psd2Screen screen);
    void navigateToSecurityChannel(pl.dorlelor.square.app.feature.settings.security.channel.ChannelDependencies screen);
    void navigateToAuthorizationMethods(pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodDashboardDependencies screen);
    void navigateToConsents(pl.dorlelor.square.app.feature.consent.presentation.ConsentScreen2 screen);
    void navigateToRateFeedback(pl.dorlelor.square.app.feature.feedback.rate.presentation.FeedbackRateScreen screen);
    void navigateToBenefitsDetails(pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.BenefitsDetailsPresenter screen);
    void navigateToBannerDetails(pl.dorlelor.square.app.feature.banner.details.presentation.BannerDetailsPresenter screen);
    void navigateToProposalsHub(pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView screen);
    void navigateToProfileSettings(pl.dorlelor.square.app.feature.user.profile.settings.ProfileSettingsView screen);
    /**
     * Takes a LegalNoteContract, and MessageListRouter below takes a router; the interface accepts
     * these contract-style types the same way as views.
     */
    void navigateToLegalNote(pl.dorlelor.square.app.feature.legalNote.presentation.LegalNoteContract screen);
    void navigateToMessageList(pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter screen);
    void navigateToShortcuts(pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreenContract screen);
    /**
     * Scheduled history takes its own ScheduledHistoryView, separate from TransactionHistoryView
     * in navigateToHistory.
     */
    void navigateToScheduledHistory(pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView screen);
    /**
     * The list and add actions for standing orders take separate views from the list and add
     * subpackages.
     */
    void navigateToStandingOrders(pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView screen);
    void navigateToAddStandingOrder(pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView screen);
    void navigateToStartScreenSettings(pl.dorlelor.square.app.feature.settings.startscreen.StartScreenSettingsScreen screen);
    /**
     * Inactive cards take InactiveCardListScreen, while navigateToMobilePaymentsList takes
     * CardListScreen2 from the same mobilepayments feature.
     */
    void navigateToInactiveCards(pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListScreen screen);
    void navigateToLoginQr(pl.dorlelor.square.app.feature.loginQr.LoginQrScreen screen);
    void navigateToBouncer(pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView screen);

    /**
     * navigateToAuthorization takes a ProcessResultPresenter, while navigateToAuthorizationResult
     * takes a PresentationResult value from the result subpackage.
     */
    void navigateToAuthorization(pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter screen);
    void navigateToAuthorizationResult(pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult result);
    void navigateToMobilePaymentsList(pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2 screen);
    /**
     * Card spread and card repayment take separate screen types from the card presentation
     * package.
     */
    void navigateToCardSpread(pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen screen);
    void navigateToCardRepayment(pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen screen);
    void navigateToInternalConsents(pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsDependencies screen);
    void navigateToPayByLink(pl.dorlelor.square.app.feature.paybylink.PayByLinkScreen2 screen);
    void navigateToHighways(pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen screen);
    /**
     * Highway activation takes its own screen type from the activation subpackage, separate from
     * HighwaysScreen.
     */
    void navigateToHighwaysActivation(pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen screen);
    void navigateToParking(pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen screen);
    /**
     * The parking result takes a ParkingResultView rather than the ParkingScreen used by
     * navigateToParking.
     */
    void navigateToParkingResult(pl.dorlelor.square.app.feature.parking.presentation.result.ParkingResultView screen);
    void navigateToCurrencyExchange(pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract screen);
    void navigateToLoyaltyRegulations(pl.dorlelor.square.app.feature.loyaltyProgram.regulations.LoyaltyRegulationsScreen screen);
    void navigateToTickets(pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract screen);
    void navigateToInterfaceStyle(pl.dorlelor.square.app.feature.settings.interfacestyle.InterfaceStyleDependencies screen);

    // History
    void navigateToHistory(pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView screen);
    /**
     * Details take TransactionDetailsView from the details subpackage, separate from the history
     * list view.
     */
    void navigateToHistoryDetails(pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView screen);

    // Contact
    void navigateToMessageDetails(pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsContract screen);

    // Notifications
    void navigateToNotifications(pl.dorlelor.square.app.feature.notifications.NotificationsScreen screen);

    // Document
    void navigateToDocumentList(pl.dorlelor.square.app.feature.document.list.DocumentListScreen screen);

    // Giftcards
    void navigateToGiftCards(pl.dorlelor.square.app.feature.giftCards.dashboard.GiftCardDashboardScreen screen);

    // Transfers
    void navigateToTransfers(pl.dorlelor.square.app.feature.payments.transfers.TransfersView screen);
    /**
     * Prepaid and own transfers each take their own view type, separate from the TransfersView
     * used by navigateToTransfers.
     */
    void navigateToPrepaidTransfers(pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView screen);
    void navigateToOwnTransfers(pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferView screen);

    // Billings and statements
    void navigateToBillingsAndStatements(pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView screen);

    // BLIK
    void navigateToBlikTransferRequest(pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract screen);
    /**
     * The received request detail takes a view, but the received list below takes a screen type.
     */
    void navigateToReceivedBlikRequest(pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailView screen);
    void navigateToReceivedBlikList(pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedRequestsScreen screen);
    void navigateToBlikTransferRequestDetails(pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestDetailsScreen screen);
    /**
     * Takes the receipt screen from the transfer-request receipt presentation package.
     */
    void navigateToBlikTransferReceipt(pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen screen);
    void navigateToBlikCheques(pl.dorlelor.square.app.feature.blik.cheques.ChequesScreen screen);

    // Miscellaneous
    void showToast(FilePath filePath);
    /**
     * Takes the text itself as a String, whereas showToast takes a FilePath, so the two methods
     * are not interchangeable.
     */
    void showMessage(String message);
}
