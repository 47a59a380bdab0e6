/*
 * Turns a banner link into an app navigation step. openBanner queues a UserParamsTask on
 * PendingNavigation. When that task runs, it receives the app component, which builds
 * presentations, and the router, which shows them. The task then takes the first matching branch
 * by the link's flags: a message, an external page, an in-app screen or the close callback.
 * routeTarget maps each BannerScreen value to one factory call followed by the matching router
 * call. A missing url or target ends quietly, while a missing offer or legal note id is logged as
 * an error.
 */
package pl.dorlelor.square.app.feature.banner.presentation.navigation

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.presentation.utils.BannerLink
import pl.dorlelor.square.app.feature.banner.presentation.utils.BannerScreen
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsTabs
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerParams
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeTabs
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.RegulationsEntryModel
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.lib.Navigator
import pl.dorlelor.square.lib.translations.Translations

class BannerNavigator(
    private val navigationService: PendingNavigation,
    private val onBannerClosed: () -> Unit
) {

    /**
     * Nothing is decided at call time; the link and banner are captured by the lambda and read
     * only when the navigation service runs the task.
     */
    internal fun openBanner(data: BannerLink, banner: BannerContent) {
        navigationService.navigate(
            NavigationTask.UserParamsTask { factory, router ->
                when {
                    data.isExternal -> showMessage(data, router)
                    data.isCoreOffer -> openUrl(data, router, factory)
                    data.isInternal -> routeTarget(data, banner, router, factory)
                    // The close callback also runs inside the queued task, so it fires after any
                    // earlier pending navigation rather than immediately.
                    data.isClose -> onBannerClosed()
                    else -> SquareLogger.debug("Unknown redirection")
                }
            }
        )
    }

    /**
     * A null url shows nothing and logs nothing.
     */
    private fun showMessage(link: BannerLink, router: Navigator) {
        link.url?.let { router.showToast(FilePath(it)) }
    }

    private fun openUrl(link: BannerLink, router: Navigator, factory: AppComponent) {
        // Without a url the method returns before building anything, so the banner click has no
        // visible effect.
        val url = link.url ?: return

        // The external screen gets a translated title and the raw url wrapped as a path target for
        // resolution.
        val presentationModel = factory.createExternalPresentation(
            ExternalServicePresentationModel(
                Translations.BannerTranslations.externalServiceTitle().text(), ResolveTarget.PathTarget(url)
            )
        )

        router.navigateToExternal(presentationModel)
    }

    private fun routeTarget(
        link: BannerLink,
        content: BannerContent,
        router: Navigator,
        factory: AppComponent
    ) {
        // A null target returns silently, unlike the unknown-redirection case in openBanner, which
        // logs.
        val target = link.target ?: return

        // Each branch builds a presentation through the app component and passes it straight to
        // one router method. Nothing is returned, and most branches ignore the banner content.
        when (target) {
            // Opens billings with the selection cleared and the Settings tab chosen as the
            // starting tab.
            BannerScreen.ACCOUNT_STATEMENTS ->
                router.navigateToBillingsAndStatements(
                    factory.createBillingsAndFeeStatementsPresentation(
                        initialSelection = PurchaseSelection.ClearedSelection,
                        selectedTab = BillingsTabs.TabItem.Settings::class
                    )
                )

            // Opens the standing order form in Add mode, with the Add flag passed as true.
            BannerScreen.ADD_STANDING_ORDER ->
                router.navigateToAddStandingOrder(factory
                    .createStandingOrderAddPresentation(StandingOrderFormMode.Add(true)))

            BannerScreen.AUTHORIZATION_METHODS ->
                router.navigateToAuthorizationMethods(factory.createAuthorizationMethodDashboard())

            BannerScreen.CONTACT_DASHBOARD ->
                router.navigateToContactDashboard(factory.createContactDashboardPresentation())

            // This uses the same screen as CURRENCY_EXCHANGE below but preselects the transaction
            // form tab. The plain entry uses the factory's default tab.
            BannerScreen.CURRENCY_EXCHANGE_TRANSACTION ->
                router.navigateToCurrencyExchange(
                    factory.createCurrencyExchangePresentation(
                        ExchangeTabs.TabItem.TransactionFormTab::class
                    )
                )

            BannerScreen.CURRENCY_EXCHANGE ->
                router.navigateToCurrencyExchange(factory.createCurrencyExchangePresentation())

            // This is the only in-app branch that needs no presentation from the factory.
            BannerScreen.DASHBOARD ->
                router.navigateHome()

            BannerScreen.DOCUMENTS ->
                router.navigateToDocumentList(factory.createDocumentListPresentation())

            BannerScreen.FINANCES ->
                router.navigateToFinance(factory.newFinancePresenter())

            // This is the same finance screen as FINANCES but opens on the CREDITS tab.
            BannerScreen.FINANCES_CREDITS ->
                router.navigateToFinance(factory.newFinancePresenter(FinanceScreenModel.FinanceTab.CREDITS))

            // with(content) makes offerId read the banner's field. When it is null, nothing is
            // navigated and only an error naming the target is logged.
            BannerScreen.GOALKEEPER ->
                with(content) {
                    if (offerId != null) {
                        router.navigateToBouncer(
                            factory.createBouncerPresentation(
                                {BouncerFlowResult.Closed},
                                BouncerParams.IdParams(offerId)
                            )
                        )
                    } else {
                        SquareLogger
                            .error("Offer id is required for $target banner target type.")
                    }
                }

            // This follows the same pattern as GOALKEEPER: the legal note id comes from the
            // banner, and a null id logs an error instead of navigating.
            BannerScreen.LEGAL_NOTE -> with(content) {
                if (legalNoteId != null) {
                    router.navigateToLegalNote(factory.createLegalNotePresentation(legalNoteId))
                } else {
                    SquareLogger.error("Legal note id is required for $target banner target type.")
                }
            }

            // The loyalty regulations open with a default-constructed entry model.
            BannerScreen.LOYALTY_PROGRAM ->
                router.navigateToLoyaltyRegulations(
                    factory.createLoyaltyRegulationsPresentation(
                        RegulationsEntryModel()
                    )
                )

            BannerScreen.NOTIFICATIONS ->
                router.navigateToNotifications(factory.createNotificationsPresentation())

            BannerScreen.PAYMENTS_RECIPIENTS ->
                router.navigateToDefinedRecipients(factory.createDefinedRecipientsPresentation())

            BannerScreen.PAYMENTS_SCHEDULED ->
                router.navigateToScheduledHistory(factory.createScheduledHistoryPresentation())

            BannerScreen.PAYMENTS_STANDING_ORDERS ->
                router.navigateToStandingOrders(
                    factory.createStandingOrdersPresentation()
                )

            BannerScreen.PAYMENTS_TRANSFERS ->
                router.navigateToTransferMain(factory.createTransfersMain())

            BannerScreen.PAYMENTS ->
                router.navigateToTransfers(factory.createTransfersScreen())

            // All PROPOSALS_* branches open the same hub and differ only in the initial tab. Each
            // one passes savingGoalsEnabled as false, some by name and some by position.
            BannerScreen.PROPOSALS_ACCOUNTS ->
                router.navigateToProposalsHub(
                    factory.createProposalsHub(
                        ProposalTabState(
                            initialTab = OfferSection.Type.ACCOUNTS,
                            savingGoalsEnabled = false
                        )
                    )
                )

            BannerScreen.PROPOSALS_CREDIT_CARDS ->
                router.navigateToProposalsHub(
                    factory.createProposalsHub(
                        ProposalTabState(
                            initialTab = OfferSection.Type.CREDIT_CARDS,
                            savingGoalsEnabled = false
                        )
                    )
                )

            BannerScreen.PROPOSALS_CREDITS ->
                router.navigateToProposalsHub(
                    factory
                        .createProposalsHub(ProposalTabState(OfferSection.Type.CREDITS, false))
                )

            BannerScreen.PROPOSALS_DEBIT_CARDS ->
                router.navigateToProposalsHub(
                    factory.createProposalsHub(
                        ProposalTabState(
                            OfferSection.Type.DEBIT_CARDS, false
                        )
                    )
                )

            BannerScreen.PROPOSALS_INSURANCE ->
                router.navigateToProposalsHub(
                    factory
                        .createProposalsHub(ProposalTabState(OfferSection.Type.INSURANCE, false))
                )

            BannerScreen.PROPOSALS_INVESTMENTS ->
                router.navigateToProposalsHub(
                    factory.createProposalsHub(
                        ProposalTabState(
                            OfferSection.Type.INVESTMENTS, false
                        )
                    )
                )

            BannerScreen.PROPOSALS_POPULAR ->
                router.navigateToProposalsHub(
                    factory.createProposalsHub(
                        ProposalTabState(
                            OfferSection.Type.POPULAR,
                            false
                        )
                    )
                )

            BannerScreen.PROPOSALS_SAVING ->
                router.navigateToProposalsHub(
                    factory.createProposalsHub(
                        ProposalTabState(
                            OfferSection.Type.SAVING, false
                        )
                    )
                )

            // A null initial tab leaves the starting section to the hub itself.
            BannerScreen.PROPOSALS ->
                router.navigateToProposalsHub(
                    factory.createProposalsHub(ProposalTabState(null, false))
                )

            BannerScreen.SERVICES_BLIK ->
                router.navigateToBlikDashboard(factory.createBlikDashboardPresentation())

            BannerScreen.SERVICES_REFERRAL_PROGRAM ->
                router.navigateToBenefitsDetails(factory.createBenefitsProgramDetails())

            BannerScreen.SERVICES ->
                router.navigateToServices(factory.newServicesPresenter())

            // SETTINGS routes to profile settings using the presenter created by
            // newLanguageSettingsPresenter.
            BannerScreen.SETTINGS ->
                router.navigateToProfileSettings(factory.newLanguageSettingsPresenter())

            BannerScreen.SETTINGS_USER_INTERFACE_STYLE ->
                router.navigateToInterfaceStyle(factory.createInterfaceStyle())

            BannerScreen.VAS_GIFT_CARDS_LIST ->
                router.navigateToGiftCards(factory.createGiftCardsDashboard())

            BannerScreen.VAS_HIGHWAYS_ACTIVATION ->
                router.navigateToHighwaysActivation(factory.createHighwaysActivationPresentation())

            BannerScreen.VAS_HIGHWAYS_MAIN ->
                router.navigateToHighways(
                    factory.createHighwaysPresentation(
                        HighwaysTabTitle
                            .VehicleListSection::class
                    )
                )

            BannerScreen.VAS_PARKING ->
                router.navigateToParking(factory.getParkingPresentation())

            // The tickets list is opened filtered to ACTIVE status.
            BannerScreen.TICKETS ->
                router.navigateToTickets(factory.createTicketsPresentation(TicketStatus.ACTIVE))

            // TICKETS_ACTIVATION opens an agreement confirmation screen, not the tickets list.
            BannerScreen.TICKETS_ACTIVATION ->
                router.navigateToAgreementConfirmation(factory.createAgreementPresentation())

            // Parking activation goes through agreement signing, with the presentation taken from
            // getParkingActivation.
            BannerScreen.VAS_PARKING_ACTIVATION ->
                router.navigateToAgreementSigning(factory.getParkingActivation())

            // Both virtual card targets open the external screen. This one resolves the app target
            // type, while VIRTUAL_DEBIT_CARD below resolves the web target type.
            BannerScreen.VIRTUAL_CREDIT_CARD ->
                router.navigateToExternal(
                    factory.createExternalPresentation(
                        ExternalServicePresentationModel(
                            ResolveTarget.VirtualCardTarget.AppTargetType
                        )
                    )
                )

            BannerScreen.VIRTUAL_DEBIT_CARD ->
                router.navigateToExternal(
                    factory.createExternalPresentation(
                        ExternalServicePresentationModel(
                            ResolveTarget.VirtualCardTarget.WebTargetType
                        )
                    )
                )
            // This is the only branch that reads the link beyond its target. link.id preselects
            // the product on the account screen, and the view scrolls to savings.
            BannerScreen.PIGGY ->
                router.navigateToAccount(
                    factory.createAccountPresentation(
                        AccountListEntryModel(
                            preSelectedProductById = link.id,
                            scrollToSavings = true
                        )
                    )
                )
        }
    }
}
