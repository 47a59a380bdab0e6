/*
 * Drives the dashboard screen. It loads each section (accounts, cards, credits, deposits,
 * insurances, shortcuts, history, banners) as a GuardedTask and turns every tapped entity, whether
 * a Shortcut or a DashboardAction2, into a DashboardDestination for the screen to follow. The
 * product, shortcut and history tasks each set a flag in onboardingLoadingStatus, and the instant
 * onboarding banner is held back until all three flags are true. While the screen is visible,
 * onAttach starts and unpauses the side-effect queue, enqueues three items and handles queued
 * items one at a time; when the visible scope is cancelled, onDetach pauses the queue. The private
 * extensions after the class rename collaborators' members to the names the presenter calls them
 * by.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.action.AccountActions
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.OperationType
import pl.dorlelor.square.app.common.domain.OverlayHolder
import pl.dorlelor.square.app.feature.finance.domain.Product
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.flowStateHolder
import pl.dorlelor.square.app.common.domain.listStateHolder
import pl.dorlelor.square.app.common.domain.publish
import pl.dorlelor.square.app.common.domain.readOnlyStateHolder
import pl.dorlelor.square.app.common.domain.stateHolder
import pl.dorlelor.square.app.common.eventbus.AppEvent
import pl.dorlelor.square.app.common.eventbus.EventRepository
import pl.dorlelor.square.app.common.navigation.service.NavigationRequest
import pl.dorlelor.square.app.common.navigation.service.executePendingNavigation
import pl.dorlelor.square.app.common.navigation.service.hasPendingNavigation
import pl.dorlelor.square.app.common.navigation.service.register
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogModel
import pl.dorlelor.square.app.common.presentation.NavigationCallbacks
import pl.dorlelor.square.app.common.presentation.UiMessage
import pl.dorlelor.square.app.di.util.PresentationRefresher
import pl.dorlelor.square.app.common.presentation.usecase.CardListUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SuspendUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountDetailsModel
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.banking.repository.BankingRepository
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.factory.BannerPresenterFactory
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannersFor
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.blik.BlikProcess
import pl.dorlelor.square.app.feature.blik.BlikProcessFactory
import pl.dorlelor.square.app.feature.blik.BlikStatus2
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.dashboard.domain.DashboardSection
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction2
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.AccountDashboardMapper
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.CreditDashboardMapper
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.DashboardCardsMapper
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.DepositDashboardMapper
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.InsuranceDashboardMapper
import pl.dorlelor.square.app.feature.dashboard.presentation.mapper.PhantomOfferMapper
import pl.dorlelor.square.app.feature.dashboard.queue.DashboardQueue
import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem
import pl.dorlelor.square.app.feature.dashboard.repository.DashboardSkeletonRepository
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.external.domain.ExternalService
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle
import pl.dorlelor.square.app.feature.history.presentation.HistoryInteraction
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingBanner
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.repository.InsuranceRepository
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.payments.transfers.TransferSource
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransfer
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransfer
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferCategory
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransfer
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransfer
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxOfficeTransfer
import pl.dorlelor.square.app.feature.proposals.ProposalsNavigation
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalsHubModel
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.veloKomfort.VeloKomfortStatus
import pl.dorlelor.square.app.onboarding.OnboardingService
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.ProductItem
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.PermissionRequester
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails

/**
 * The constructor parameters offerRepository and sessionCoroutineScope are not stored; they are
 * used only in init. The internal vals can be reached from module code that is handed this
 * presenter, such as DashboardPresenterLoadCardsAction and DashboardQueueResetAction.
 */
class DashboardPresenter2(
    private val presentationFactory: AppComponent,
    private val accountListUseCase: SuspendUseCase<AccountsWithDetails>,
    internal val cardsUseCase: CardListUseCase,
    internal val creditCardsUseCase: SuspendUseCase<CreditCardContracts>,
    private val defaultProductUseCase: SupplierUseCase<StateFlow<CodedValue?>>,
    internal val dashboardSkeletonRepository: DashboardSkeletonRepository,
    private val getDashboardElementsOrderUseCase: SupplierUseCase<Flow<List<DashboardSection>>>,
    private val getShortcutListRepository: ShortcutsRepository,
    private val historyInteraction: HistoryInteraction,
    internal val mapper: DashboardCardsMapper,
    private val insurancesRepository: InsuranceRepository,
    offerRepository: ProposalHubRepository,
    private val getCreditListUseCase: SuspendUseCase<List<CreditDetails>>,
    private val depositListUseCase: SuspendUseCase<List<DepositDetails>>,
    private val sendUserBehaviour: ParamUseCase<UserBehaviour>,
    private val dateTimeProvider: DateTimeProvider,
    private val presentationRefresher: pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher,
    private val blikProcessFactory: BlikProcessFactory,
    private val marketingBannerProvider: BannerPlacementProvider,
    private val marketingBannerFactory: BannerPresenterFactory,
    private val permissionController: PermissionRequester,
    internal val bankingRepository: BankingRepository,
    internal val onboardingService: OnboardingService,
    private val currentContext: Context,
    private val eventRepository: EventRepository,
    private val loyaltyProgramRepository: LoyaltyProgramRepository,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamUseCase<UserBehaviour>,
    private val copyAccountNumberAction: AccountActions,
    internal val dashboardSideEffectsPriorityQueue: DashboardQueue,
    sessionCoroutineScope: CoroutineScope,
) : BasePresentation(),
    DashboardView,
    HistoryInteraction,
    ActionPresentation {

    // Built once and reused by every insurances() call. The account, credit and deposit mappers
    // are instead built on each call with the current default product flow.
    private val insuranceMapper = InsuranceDashboardMapper(dateTimeProvider)
    // entry() and getSectionMenu() both return this one instance. Its CloseAction, when routed
    // back through destination(), yields the exit confirmation dialog.
    private val dashboardEntry = DashboardEntry("dashboard_screen", DashboardAction2.CloseAction)

    // All three flags start false. Only the mark functions below change them, and they only ever
    // set a flag to true, so once every flag is set the banner gate stays open for the rest of
    // this presenter's life.
    private val onboardingLoadingStatus = MutableStateFlow(InstantOnboardingLoadingStatusTracking())

    // Stays null until the queue's InstantOnboarding item builds a banner. It is internal, so
    // module code outside this class can also write it.
    internal val instantOnboardingBannerFlow = MutableStateFlow<IdentifiablePlaceholder?>(null)

    // combine emits again whenever either source changes. The banner passes through only while
    // isAllLoaded() is true; otherwise null goes out. Example: the banner is set while history is
    // still loading, so null is emitted; markLastOperationsLoaded later updates the status flow,
    // combine re-runs, and the same banner appears without being set again.
    private val visibleInstantOnboardingBanner = combine(
        onboardingLoadingStatus,
        instantOnboardingBannerFlow,
    ) { status, banner ->
        banner.takeIf { status.isAllLoaded() }
    }

    // Starts as an empty list. ProposalsLoader receives it through offers() in init, and
    // handleOfferPhantom publishes mapped phantoms into it. getTotalBalance and getOffers read
    // from it.
    private val offersState = listStateHolder(emptyList<pl.dorlelor.square.app.widget.ListItemModel>())

    // Handed to ProposalsLoader in init. Nothing in this class writes it directly.
    private val contextualProposalState = stateHolder<ContextualProposal?>(null)

    // Turns the gated combine flow into the holder that instantOnboardingBanner() returns, with
    // null until the flow first emits.
    private val instantOnboardingBannerState = flowStateHolder(visibleInstantOnboardingBanner, null)

    // Null until a BottomBanner queue item publishes the banner for the DASHBOARD_BOTTOM
    // placement.
    private val bottomBannerState = stateHolder<pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter?>(null)

    // Receives the marketing and security banner presenters shown from the side-effect queue.
    private val overlayHolder = OverlayHolder()

    // A read-only view of overlayHolder's state, returned by overlays(), so callers can observe
    // overlays but not show them.
    private val overlaysState = readOnlyStateHolder(overlayHolder.state())

    // Property initializers and init blocks run in declaration order, so offersState and
    // contextualProposalState are already set when contextualProposal() and offers() are called
    // here. Moving those fields below this block would hand ProposalsLoader null holders. The
    // navigation service is registered on the session scope rather than on a screen scope.
    init {
        presentationFactory.navigationService().register(presentationFactory.navigationHost(), sessionCoroutineScope)
        ProposalsLoader(offerRepository, contextualProposal(), offers(), lifecycle)
    }

    // A shortcut without parking meta opens nothing. The DEACTIVATED and ACTIVE statuses both open
    // the parking screen, and only INACTIVE goes to the activation agreement.
    private fun parkingDestination(shortcut: Shortcut): DashboardDestination {
        return when (shortcut.meta.parking?.status) {
            null -> DashboardDestination.None
            ParkingStatus.DEACTIVATED, ParkingStatus.ACTIVE ->
                DashboardDestination.OpenParking(presentationFactory.parking())

            ParkingStatus.INACTIVE -> DashboardDestination.OpenAgreement(presentationFactory.parkingActivation())
        }
    }

    // This when is used as a value and has no else branch, so it must cover every Shortcut.Type. A
    // new type will not compile until it is mapped here.
    private fun shortcutDestination(shortcut: Shortcut): DashboardDestination = when (shortcut.type) {
        Shortcut.Type.MY_RECIPIENTS -> DashboardDestination.OpenRecipients(presentationFactory.recipients())
        Shortcut.Type.PHONE_TRANSFER -> {
            // A JOIN status sends the user to activation with a default entry model. Any other
            // status, including a missing blik meta, opens the phone transfer screen directly.
            if (shortcut.meta.blik?.status == BlikStatus2.JOIN) {
                DashboardDestination.OpenBlikActivation(
                    presentationFactory.blikActivation(BlikActivationEntryModel()),
                )
            } else {
                DashboardDestination.OpenPhoneTransfer(presentationFactory.phoneTransfer())
            }
        }

        Shortcut.Type.PHOTO_TRANSFER -> DashboardDestination.OpenPhotoTransfer(presentationFactory.photoTransfer())
        Shortcut.Type.VELO_KOMFORT -> veloKomfortDestination(shortcut)
        Shortcut.Type.MY_BALANCE -> DashboardDestination.OpenBalance(presentationFactory.balance())
        Shortcut.Type.TICKET_VAS -> ticketsDestination(shortcut)
        Shortcut.Type.CONTACT_TRANSFER_WITH_NAME -> {
            // The recipient meta may be missing. In that case transfer stays null and the
            // transfers screen is still opened, with null as its entry.
            val details = shortcut.meta.recipient
            val transfer: Transfer? = details?.let { recipient ->
                when (recipient.kind) {
                    Recipient.Type.FOREIGN -> ForeignTransfer(recipient)
                    Recipient.Type.DOMESTIC -> {
                        // Recipients reachable by phone number get a phone transfer instead of a domestic one
                        val byPhone = recipient.permittedOperations.any {
                            it == OperationType.PHONE_TRANSFER || it == OperationType.BLIK_P2P
                        }
                        if (byPhone) PhoneTransfer(recipient) else DomesticTransfer(recipient)
                    }

                    Recipient.Type.TAX_OFFICE -> TaxOfficeTransfer(recipient)
                }
            }
            DashboardDestination.OpenTransfer(presentationFactory.transfer(transfer))
        }

        Shortcut.Type.PSD2 -> DashboardDestination.OpenPsd2(presentationFactory.psd2())
        Shortcut.Type.EXCHANGE -> DashboardDestination.OpenCurrencyExchange(presentationFactory.currencyExchange())
        Shortcut.Type.P2P_SPLIT_BILL -> splitBillDestination(shortcut)
        Shortcut.Type.P2P_TRANSFER_REQUEST -> transferRequestDestination(shortcut)
        Shortcut.Type.BLIK -> blikDestination(shortcut)
        Shortcut.Type.APPLE_PAY, Shortcut.Type.GOOGLE_PAY ->
            DashboardDestination.OpenMobilePayments(presentationFactory.mobilePayments())

        Shortcut.Type.PARKING -> parkingDestination(shortcut)
        Shortcut.Type.GIFT_CARDS -> DashboardDestination.OpenGiftCards(presentationFactory.giftCards())
        Shortcut.Type.HIGHWAYS_VAS -> highwaysDestination(shortcut)
        Shortcut.Type.NEW_SHORTCUT -> DashboardDestination.OpenShortcutsEdit(presentationFactory.shortcutsEdit())
        Shortcut.Type.LOYALTY_PROGRAM -> loyaltyProgramDestination()
        Shortcut.Type.PAYMENTS_FUTURE -> DashboardDestination.OpenFuturePayments(presentationFactory.futurePayments())
        Shortcut.Type.UNKNOWN -> DashboardDestination.None
    }

    // The status is captured so that tickets() is told whether the service is ACTIVE or
    // DEACTIVATED. Both of those open the tickets screen, and INACTIVE goes to the activation
    // agreement.
    private fun ticketsDestination(shortcut: Shortcut): DashboardDestination {
        return when (val status = shortcut.meta.vasTickets?.status) {
            null -> DashboardDestination.None
            TicketStatus.ACTIVE, TicketStatus.DEACTIVATED ->
                DashboardDestination.OpenTickets(presentationFactory.tickets(status))

            TicketStatus.INACTIVE -> DashboardDestination.OpenAgreement(presentationFactory.ticketsActivation())
        }
    }

    // The PENDING, TERMINATION and ACTIVE statuses all open the main screen. Only INACTIVE leads
    // to activation, and a missing meta leads nowhere.
    private fun veloKomfortDestination(shortcut: Shortcut): DashboardDestination {
        return when (shortcut.meta.veloKomfort?.status) {
            null -> DashboardDestination.None
            VeloKomfortStatus.PENDING, VeloKomfortStatus.TERMINATION, VeloKomfortStatus.ACTIVE ->
                DashboardDestination.OpenVeloKomfort(presentationFactory.veloKomfort())

            VeloKomfortStatus.INACTIVE ->
                DashboardDestination.OpenVeloKomfortActivation(presentationFactory.veloKomfortActivation())
        }
    }

    // MutableStateFlow.update retries its copy until the compare-and-set succeeds, so tasks
    // finishing at the same moment cannot overwrite each other's flag.
    private fun markLastOperationsLoaded() {
        onboardingLoadingStatus.update { it.copy(lastOperationsLoaded = true) }
    }

    // Unlike the other two mark functions, this one is internal, so module code given this
    // presenter can also mark products as loaded. Setting a flag that is already true yields an
    // equal data class value, and a StateFlow does not emit equal values again.
    internal fun markProductsLoaded() {
        onboardingLoadingStatus.update { it.copy(productsLoaded = true) }
    }

    // Called by shortcuts() once DashboardShortcuts.from returns.
    private fun markShortcutsLoaded() {
        onboardingLoadingStatus.update { it.copy(shortcutsLoaded = true) }
    }

    // A deposit without an account number contributes no products; orEmpty turns the null from let
    // into an empty list. Otherwise the list holds one BaseProduct built by the helper at the end
    // of this document, with a zero balance in the deposit's currency.
    private fun depositProducts(details: DepositDetails): List<BaseProduct> {
        return details.accountNumber?.let { number ->
            listOf(
                BaseProduct(
                    details.id,
                    details.name,
                    accountNumber = number,
                    currency = details.currency,
                ),
            )
        }.orEmpty()
    }

    // The callback runs once the request is answered, through either the success path or the error
    // path of the adapter below. This lets the NotificationPermission queue item complete even
    // when the permission is refused.
    private fun requestNotificationPermission(callback: () -> Unit) {
        permissionController.request(AppPermission.NOTIFICATION) { callback() }
    }

    // Called by both proposal actions while their destination is being computed. Each
    // destination() call for those actions therefore sends one CREDIT_REPAYMENT event, even if the
    // screen is never opened.
    private fun trackCreditRepayment() {
        sendUserBehaviour(UserBehaviour(UserBehaviour.UserBehaviourType.CREDIT_REPAYMENT))
    }

    // Mapping uses a fresh PhantomOfferMapper each time, and the result goes to the same offers
    // holder that ProposalsLoader feeds.
    private fun handleOfferPhantom(phantom: OfferPhantom) {
        offers().publish(PhantomOfferMapper().mapPhantoms(phantom.items))
    }

    // Money flows from the deposit's source account into the deposit account. The products list
    // holds the deposit only when it has an account number.
    private fun createOwnTransferDeposit(details: DepositDetails): OwnTransfer {
        // sourceAccount is read through requireNotNull on moneyInAccount, so a deposit with no
        // money-in account throws IllegalArgumentException here, inside destination(). The title
        // comes from a translation keyed by the deposit id, and linkedDepositId carries that same
        // id.
        return OwnTransfer(
            senderAccount = TransferSource.Account(details.sourceAccount.number),
            recipientAccount = details.accountNumber,
            recipientName = details.name,
            title = Translations.Transfers.own().depositPayLater(details.id).text(),
            category = OwnTransferCategory.DEPOSIT_PAY_LATER,
            products = depositProducts(details),
            linkedDepositId = details.id,
        )
    }

    // The proposal is wrapped in an ExternalServicePresentationModel, and the external screen
    // built from it becomes the destination.
    private fun proposalDestination(proposal: ContextualProposal): DashboardDestination.OpenExternal {
        val presentation = presentationFactory.external(ExternalServicePresentationModel(proposal))
        return DashboardDestination.OpenExternal(presentation)
    }

    // The section order as the events the home screen draws, in the same order.
    internal val dashboardElementsFlow
        get() = flowStateHolder(DashboardShortcutsFlow(dashboardElementsOrder().flow), emptyList())

    // Each call fetches the order flow from the use case again and builds a new holder. The
    // skeleton load and dashboardElementsFlow therefore each get their own holder. distinct()
    // keeps the first occurrence of each section: [ACCOUNTS, CARDS, ACCOUNTS] becomes [ACCOUNTS,
    // CARDS]. The holder reads an empty list until the flow emits.
    private fun dashboardElementsOrder(): StateHolder<List<DashboardSection>> {
        val order = getDashboardElementsOrderUseCase.get()
        return flowStateHolder(order.map { sections -> sections.distinct() }, emptyList())
    }

    // ACTIVE and BLOCKED both open the same main screen. JOIN opens activation with a default
    // entry model, and a missing blik meta opens nothing.
    private fun blikDestination(shortcut: Shortcut): DashboardDestination {
        return when (shortcut.meta.blik?.status) {
            null -> DashboardDestination.None
            BlikStatus2.ACTIVE -> DashboardDestination.OpenBlik(presentationFactory.blik())
            BlikStatus2.BLOCKED -> DashboardDestination.OpenBlik(presentationFactory.blik())
            BlikStatus2.JOIN -> DashboardDestination.OpenBlikActivation(
                presentationFactory.blikActivation(BlikActivationEntryModel()),
            )
        }
    }

    // Nested action types are matched by runtime type, and every AccountAction subtype is passed
    // on to accountActionDestination. Any action not listed falls through to
    // InteractionUtils.unhandled, which supplies None as its fallback.
    private fun actionDestination(action: DashboardAction2): DashboardDestination = when (action) {
        is DashboardAction2.InsuranceAction.Details -> {
            // The insurance carried by the action is passed straight to the details screen
            // factory.
            val presentation = presentationFactory.insuranceDetails(action.insurance)
            DashboardDestination.OpenInsuranceDetails(presentation)
        }

        is DashboardAction2.ProposalAction.Repayment -> {
            // Tracking runs before the external screen is built, so the event is sent even if
            // building that screen throws.
            trackCreditRepayment()
            proposalDestination(action.proposal)
        }

        is DashboardAction2.ProposalAction.Transfer -> {
            trackCreditRepayment()
            // Same tracking as the repayment case, but this opens the transfers screen on the
            // transfer that the proposal action already carries.
            DashboardDestination.OpenTransfer(presentationFactory.transfer(action.transfer))
        }

        is DashboardAction2.ActivationAction.BlikActivation ->
            DashboardDestination.OpenBlikActivation(presentationFactory.blikActivation(action.model))

        is DashboardAction2.ActivationAction.Blik -> DashboardDestination.OpenBlik(presentationFactory.blik())
        is DashboardAction2.NewShortcutAction ->
            DashboardDestination.OpenShortcutsEdit(presentationFactory.shortcutsEdit())

        is DashboardAction2.PaymentsAction.MobilePayments ->
            DashboardDestination.OpenMobilePayments(presentationFactory.mobilePayments())

        is DashboardAction2.DomesticTransferAction ->
            DashboardDestination.OpenTransfer(presentationFactory.transfer(DomesticTransfer(action.recipient)))

        is DashboardAction2.ForeignTransferAction ->
            DashboardDestination.OpenTransfer(presentationFactory.transfer(ForeignTransfer(action.recipient)))

        is DashboardAction2.OwnTransferAction ->
            DashboardDestination.OpenTransfer(presentationFactory.transfer(OwnTransfer(senderAccount = action.account)))

        is DashboardAction2.OfferAction.Open -> DashboardDestination.OpenProposalsHub(
            GuardedTask {
                // The hub presenter is only created when the GuardedTask runs, not when the
                // destination is computed. The hub is opened on the phantom's type, read through
                // the offerId adapter below.
                ProposalsNavigation.OpenHub(
                    presentationFactory.proposalsHub(ProposalsHubModel(action.phantom.offerId, false)),
                )
            },
        )

        is DashboardAction2.OfferAction.Dismiss -> {
            // Dismissing an offer publishes its phantoms to the offers state and does not navigate.
            handleOfferPhantom(action.phantom)
            // Returning None tells the screen there is nothing to open after the dismissal.
            DashboardDestination.None
        }

        is DashboardAction2.DetailsAction ->
            DashboardDestination.OpenProductDetails(presentationFactory.productDetails(action.product))

        is DashboardAction2.AccountAction -> accountActionDestination(action)
        // The positive button carries CloseConfirmedAction, which comes back through destination()
        // and reaches the branch below. The cancel button has no action, so it only closes the
        // dialog.
        DashboardAction2.CloseAction -> DashboardDestination.ShowDialog(
            DialogModel(
                title = Translations.Dashboard.screen().exitDialog().title(),
                message = Translations.Dashboard.screen().exitDialog().message(),
                positiveButton = TextAction(
                    Translations.common().confirm(),
                    action = DashboardAction2.CloseConfirmedAction,
                ),
                negativeButton = TextAction(Translations.common().cancel()),
            ),
        )

        // Only the confirmed action posts CloseApp.Confirmed. The dialog itself posts nothing.
        DashboardAction2.CloseConfirmedAction -> {
            eventRepository.post(AppEvent.CloseApp.Confirmed)
            DashboardDestination.None
        }

        else -> InteractionUtils.unhandled(action) { DashboardDestination.None }
    }

    // Every branch leads to item.complete(): either directly, from a close, answer or return
    // callback, or through the action object the branch hands the item to. launchIn ties
    // collection to the given scope, so it stops when the visible scope is cancelled.
    private fun observeSideEffects(scope: CoroutineScope) {
        dashboardSideEffectsPriorityQueue.items()
            .onEach { item ->
                when (item) {
                    is QueueItem.NotificationPermission -> requestNotificationPermission { item.complete() }
                    is QueueItem.PendingNavigation -> {
                        // takeIf returns null when nothing is pending, and the elvis then
                        // completes the item at once. When navigation is pending, the onNextReturn
                        // callback is registered before the navigation starts, so the return that
                        // onAttach reports through NavigationCallbacks.onReturn cannot be missed.
                        presentationFactory.navigationService()
                            .takeIf { it.hasPendingNavigation() }
                            ?.let { navigationService ->
                                NavigationCallbacks.onNextReturn { item.complete() }
                                navigationService.executePendingNavigation()
                            }
                            ?: item.complete()
                    }

                    is QueueItem.Alert -> presentationFactory.navigationService()
                        .navigate(NavigationRequest.Custom(action = { item.complete() }))

                    is QueueItem.InstantOnboarding -> {
                        // Setting this value does not show the banner by itself; visibility is
                        // still gated by the loading flags. The banner's own callback clears it
                        // and completes the item.
                        instantOnboardingBannerFlow.value = InstantOnboardingBanner(
                            item.onboarding,
                            sendInstantOnboardingUserBehaviourUseCase,
                            currentContext.type,
                            DashboardQueueResetAction(this@DashboardPresenter2, item),
                        ).build()
                    }

                    is QueueItem.MarketingBanner -> {
                        // The item is completed only when the banner closes, not when it is shown,
                        // so the item stays in progress for as long as the overlay is on screen.
                        val banner = marketingBannerFactory.create(item.banner) { item.complete() }
                        overlayHolder.show(banner)
                    }

                    is QueueItem.Popup -> presentationFactory.navigationService()
                        .navigate(NavigationRequest.Custom(action = { item.complete() }))

                    is QueueItem.BottomBanner -> {
                        // bannerFor suspends inside the onEach lambda. Unlike the overlay banners,
                        // this item completes right after publishing and does not wait for the
                        // banner to close.
                        bottomBanner().publish(marketingBannerProvider.bannerFor(BannerPlacementType.DASHBOARD_BOTTOM))
                        item.complete()
                    }

                    // The onboarding queued at login or after the skeleton load: its screen, opened through the
                    // navigation service as the start screen's routes are; returning from it completes the item.
                    is QueueItem.Onboarding -> presentationFactory.navigationService()
                        .navigate(NavigationTask.UserParamsTask(execute = DashboardQueueOnboardingAction(item)))

                    // The rating the login queues when the feedback banner is due (its feedback options): the rate
                    // screen; returning from it completes the item.
                    is QueueItem.Dismissed -> presentationFactory.navigationService()
                        .navigate(NavigationTask.UserParamsTask(execute = DashboardQueueRateAction(item)))

                    // The security message banner the login queues: shown as the marketing banners are, the same
                    // banner and placement pair.
                    is QueueItem.SecurityBanner -> {
                        // Handled the same way as the marketing banner: shown as an overlay, with
                        // completion deferred to the close callback.
                        val banner = marketingBannerFactory.create(item.fetchedSecurityBanner) { item.complete() }
                        overlayHolder.show(banner)
                    }

                    // Items the dashboard has no handling for (queued at login) release the queue.
                    else -> item.complete()
                }
            }
            .launchIn(scope)
    }

    // The Details, Manage and PayDeposit destinations each build their screen from the action's
    // data. Any other AccountAction subtype falls through to unhandled with None.
    private fun accountActionDestination(action: DashboardAction2.AccountAction): DashboardDestination = when (action) {
        is DashboardAction2.AccountAction.Details ->
            DashboardDestination.OpenAccountOperations(presentationFactory.accountOperations(action.product))

        is DashboardAction2.AccountAction.Manage ->
            DashboardDestination.OpenAccountSettings(presentationFactory.accountSettings(action.product))

        is DashboardAction2.AccountAction.PayDeposit ->
            DashboardDestination.OpenDepositPayment(presentationFactory.transfer(createOwnTransferDeposit(action.deposit)))

        is DashboardAction2.AccountAction.CopyAccountNumber -> {
            // The number is handed to AccountActions through the copy adapter below, and the toast
            // confirms the copy. The screen's route stays the same.
            copyAccountNumberAction.copy(action.accountNumber)
            DashboardDestination.ShowToast(
                UiMessage.Text(Translations.common().messages().accountNumberCopied()),
            )
        }

        else -> InteractionUtils.unhandled(action) { DashboardDestination.None }
    }

    // Unlike parking and tickets, DEACTIVATED here goes back to activation. Only ACTIVE opens the
    // highways screen, with the vehicle list section's class as its starting tab.
    private fun highwaysDestination(shortcut: Shortcut): DashboardDestination {
        return when (shortcut.meta.vasHighways?.status) {
            null -> DashboardDestination.None
            HighwayStatus.INACTIVE, HighwayStatus.DEACTIVATED ->
                DashboardDestination.OpenHighwaysActivation(presentationFactory.highwaysActivation())

            HighwayStatus.ACTIVE ->
                DashboardDestination.OpenHighways(presentationFactory.highways(HighwaysTabTitle.VehicleListSection::class))
        }
    }

    // The repository is only read when the GuardedTask runs. A redirect with no link makes
    // requireNotNull throw with its message, so the task fails instead of opening an empty
    // address.
    private fun loyaltyProgramDestination(): DashboardDestination {
        return DashboardDestination.OpenLoyaltyProgram(
            GuardedTask {
                val url = requireNotNull(loyaltyProgramRepository.redirectUrl().url) { "Redirect URL is required" }
                presentationFactory.external(
                    ExternalServicePresentationModel(
                        Translations.LoyaltyProgram.screen().header().title(),
                        ExternalService.Url(url),
                        ExternalServicePresentationModel.Mode.Redirect,
                    ),
                )
            },
        )
    }

    // processDestination is a local function and only runs for ACTIVE or BLOCKED, so JOIN or a
    // missing status never creates a process.
    private fun splitBillDestination(shortcut: Shortcut): DashboardDestination {
        fun processDestination(): DashboardDestination {
            // resolve() decides between the process's own screen, a split bill screen or
            // activation. Each of those results maps to its own destination.
            val result = blikProcessFactory.create(BlikProcessFactory.Target.SplitBill).resolve()
            return when (result) {
                is BlikProcess.Result.Destination -> DashboardDestination.OpenBlikProcess(result.presentation)
                is BlikProcess.Result.Screen.SplitBill ->
                    DashboardDestination.OpenSplitBill(presentationFactory.splitBill())

                is BlikProcess.Result.Activation -> DashboardDestination.OpenBlikActivation(result.presentation)
                else -> {
                    // An unexpected result is only logged at debug level, and the tap then opens
                    // nothing.
                    SquareLogger.debug(
                        "Incorrect BlikProcessResultDestination. The $result is not handled in the ${this@DashboardPresenter2}",
                    )
                    DashboardDestination.None
                }
            }
        }

        return when (shortcut.meta.blik?.status) {
            null -> DashboardDestination.None
            BlikStatus2.ACTIVE -> processDestination()
            BlikStatus2.BLOCKED -> processDestination()
            BlikStatus2.JOIN -> DashboardDestination.OpenBlikActivation(
                presentationFactory.blikActivation(BlikActivationEntryModel()),
            )
        }
    }

    // The same shape as splitBillDestination, with the TransferRequest target and its own screen
    // result.
    private fun transferRequestDestination(shortcut: Shortcut): DashboardDestination {
        fun processDestination(): DashboardDestination {
            // Here the expected screen result is Screen.TransferRequest. A SplitBill screen result
            // would fall to the else branch.
            val result = blikProcessFactory.create(BlikProcessFactory.Target.TransferRequest).resolve()
            return when (result) {
                is BlikProcess.Result.Destination -> DashboardDestination.OpenBlikProcess(result.presentation)
                is BlikProcess.Result.Screen.TransferRequest ->
                    DashboardDestination.OpenTransferRequest(presentationFactory.transferRequest())

                is BlikProcess.Result.Activation -> DashboardDestination.OpenBlikActivation(result.presentation)
                else -> {
                    // As in the split bill case, an unexpected result only produces a debug log
                    // and None.
                    SquareLogger.debug(
                        "Incorrect BlikProcessResultDestination. The $result is not handled in the ${this@DashboardPresenter2}",
                    )
                    DashboardDestination.None
                }
            }
        }

        return when (shortcut.meta.blik?.status) {
            null -> DashboardDestination.None
            BlikStatus2.ACTIVE -> processDestination()
            BlikStatus2.BLOCKED -> processDestination()
            BlikStatus2.JOIN -> DashboardDestination.OpenBlikActivation(
                presentationFactory.blikActivation(BlikActivationEntryModel()),
            )
        }
    }

    // coroutineScope returns only after all three launches finish. If one of them throws, the
    // other two are cancelled and the exception leaves the GuardedTask. The skeleton load gets its
    // own new section order holder.
    override fun initialize(): GuardedTask {
        return GuardedTask {
            coroutineScope {
                launch { dashboardSkeletonRepository.load(dashboardElementsOrder()) }
                launch { bankingRepository.refresh() }
                launch { onboardingService.refresh() }
            }
        }
    }

    // The product becomes the preselected account when it is an AccountHolder; otherwise nothing
    // is preselected, through the safe cast in the account adapter below.
    override fun accountDetails(product: Product) =
        presentationFactory.account(AccountDetailsModel(product))

    // The refresher runs first, and the DashboardRefreshed event is posted after it.
    override fun refresh() {
        presentationRefresher.refresh()
        eventRepository.post(AppEvent.DashboardRefreshed)
    }

    override fun bottomBanner() = bottomBannerState

    // Both the mapper and the default product flow are fetched on each call, so a change of
    // default product is picked up on the next load.
    override fun deposits() = GuardedTask {
        val deposits = depositListUseCase.execute()
        val presentation = DepositDashboardMapper(
            defaultProductUseCase.get(),
            dateTimeProvider,
            currentContext,
        ).map(deposits)
        // Accounts, cards, credits, deposits and insurances all set the same productsLoaded flag, so the
        // first of them to finish satisfies it. The flag is only set after the use case and mapper
        // succeed; if they throw, it stays false.
        markProductsLoaded()
        presentation
    }

    // The dashboard is attached while it is visible. It is detached as its visible scope is
    // cancelled, not once that scope has completed, so a next attach always follows the detach.
    @OptIn(InternalCoroutinesApi::class)
    override fun onVisible(scope: CoroutineScope) {
        // invokeOnCompletion with onCancelling set is an internal coroutines API, hence the OptIn
        // above.
        super.onVisible(scope)
        onAttach(scope)
        // The handler receives the same scope that was attached, so onDetach pauses the queue that
        // this visit started.
        scope.coroutineContext.job.invokeOnCompletion(onCancelling = true) { onDetach(scope) }
    }

    // NavigationCallbacks.onReturn() runs first so that a PendingNavigation item from the previous
    // visit can complete. Only after that is the queue started and unpaused. The three items are
    // enqueued on every attach, from a coroutine in the visible scope, and are then handled by the
    // observer started on the same scope.
    override fun onAttach(scope: CoroutineScope) {
        super.onAttach(scope)
        // Attaching again is the return from a navigation the queue waits on.
        NavigationCallbacks.onReturn()
        dashboardSideEffectsPriorityQueue.start(scope)
        dashboardSideEffectsPriorityQueue.setPaused(false)
        scope.launch {
            dashboardSideEffectsPriorityQueue.enqueue(QueueItem.PendingNavigation())
            dashboardSideEffectsPriorityQueue.enqueue(QueueItem.NotificationPermission())
            dashboardSideEffectsPriorityQueue.enqueue(QueueItem.BottomBanner)
        }
        observeSideEffects(scope)
    }

    // Pausing does not clear the queue; its items wait for the next attach. The observer from
    // observeSideEffects stops with its cancelled scope.
    override fun onDetach(scope: CoroutineScope) {
        super.onDetach(scope)
        dashboardSideEffectsPriorityQueue.setPaused(true)
    }

    override fun cardDetails(card: ProductItem) = presentationFactory.cardDetails(card = card)

    // The card loading action runs on the coroutineScope's own scope, so the task finishes only
    // after everything that action launches there has finished.
    override fun cards() = GuardedTask {
        coroutineScope {
            DashboardPresenterLoadCardsAction(this@DashboardPresenter2).runWith(this)
        }
    }

    override fun creditDetails(credit: ProductItem) = presentationFactory.creditDetails(credit)

    override fun overlays() = overlaysState

    // As with deposits, the mapper is built per call with the current default product. The
    // products flag is set only after mapping succeeds.
    override fun credits() = GuardedTask {
        val credits = getCreditListUseCase.execute()
        val presentation = CreditDashboardMapper(defaultProductUseCase.get()).map(credits)
        markProductsLoaded()
        presentation
    }

    // Each call returns a new task that reads the DASHBOARD_TOP placement's banners when run.
    // getBannerState and getNotificationsState return such tasks too.
    override fun topBanner() = GuardedTask {
        marketingBannerProvider.bannersFor(BannerPlacementType.DASHBOARD_TOP)
    }

    // Actions and shortcuts are dispatched by runtime type. Any other entity falls through to
    // unhandled with None as its fallback.
    override fun destination(entity: IdentifiablePlaceholder): DashboardDestination {
        return when (entity) {
            is DashboardAction2 -> actionDestination(entity)
            is Shortcut -> shortcutDestination(entity)
            else -> InteractionUtils.unhandled(entity) { DashboardDestination.None }
        }
    }

    override fun entry() = dashboardEntry

    // Returns the refresher's state, the same one getDomainResult exposes.
    override fun refreshState() = presentationRefresher.refreshState()

    override fun cardDetailsById(card: ProductItem) = presentationFactory.cardDetailsById(cardId = card.id)

    override fun historyItem(entity: IdentifiablePlaceholder) = historyInteraction.historyItem(entity)

    override fun contextualProposal() = contextualProposalState

    override fun instantOnboardingBanner() = instantOnboardingBannerState

    // Asks for ACTIVE insurances with the flag set to true, through the updateStatus adapter
    // below. The reused insuranceMapper then maps the result.
    override fun insurances() = GuardedTask {
        val insurances = insurancesRepository.getInsurances(Insurance.Status.ACTIVE, true)
        val presentation = insuranceMapper.map(insurances)
        markProductsLoaded()
        presentation
    }

    override fun historyPages(transactionId: IdentifiablePlaceholder) = historyInteraction.historyPages(transactionId)

    // The products flag is set only after both the use case and the mapper return, so a failed
    // account load leaves it unchanged.
    override fun accounts() = GuardedTask {
        val accounts = accountListUseCase.execute()
        val presentation = AccountDashboardMapper(defaultProductUseCase.get()).mapAccounts(accounts)
        markProductsLoaded()
        presentation
    }

    // The shortcuts flag is set as soon as DashboardShortcuts.from returns with the observed
    // shortcuts.
    override fun shortcuts() = GuardedTask {
        val shortcuts = getShortcutListRepository.observeShortcuts(ShortcutsRepository.ShortcutSection.DASHBOARD)
        val presentation = DashboardShortcuts.from(shortcuts)
        markShortcutsLoaded()
        presentation
    }

    override fun offers() = offersState

    // The history interaction's own task is awaited inside this one. also sets the last-operations
    // flag only once that wait returns, and the history result is passed on unchanged.
    override fun history() = GuardedTask {
        historyInteraction.history().await().also {
            markLastOperationsLoaded()
        }
    }

    override fun cardSpread(entity: IdentifiablePlaceholder) = historyInteraction.cardSpread(entity)

    override fun historyPresentation() = historyInteraction.historyPresentation()

    // DashboardView's home-screen members, as the presenter's own tasks and factories hold them.
    override fun getView() = historyPresentation()

    // Each call builds a new history task, as getHistoryState does.
    override fun getTask() = history()

    // The cast throws ClassCastException for a Placeholder that is not an IdentifiablePlaceholder.
    // The same holds for getEvent and getSpreadScreen.
    override fun getPage(placeholder: Placeholder) = historyPages(placeholder as IdentifiablePlaceholder)

    override fun getEvent(placeholder: Placeholder) = historyItem(placeholder as IdentifiablePlaceholder)

    override fun getSpreadScreen(placeholder: Placeholder) = cardSpread(placeholder as IdentifiablePlaceholder)

    override fun getBannerState() = topBanner()

    override fun getCardsState() = cards()

    override fun getHistoryState() = history()

    override fun getSectionMenu() = entry()

    override fun createCardDetails(placeholder: IdentifiablePlaceholder) = presentationFactory.createCardDetails(placeholder)

    override fun createCreditView(placeholder: IdentifiablePlaceholder) =
        presentationFactory.createCreditPresentation(placeholder)

    /** Debit cards open here, on the debit card list preselected on the card; credit cards through createCardDetails. */
    override fun createCardView(placeholder: IdentifiablePlaceholder) = presentationFactory.createDebitCardListPresentation(null, placeholder)

    /** Where a clicked entity leads: its destination, each of which is the DashboardAction the screen navigates on. */
    override fun createHistoryView(placeholder: Placeholder) = when (placeholder) {
        is IdentifiablePlaceholder -> destination(placeholder)
        else -> DashboardDestination.None
    } as pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction

    // The account holder is passed straight in as the preselected product.
    override fun createAccountView(accountHolder: AccountHolder) =
        presentationFactory.createAccountPresentation(AccountListEntryModel(preSelectedProduct = accountHolder))

    // DashboardView's getters under the names the home screen reads them by: its shortcuts section
    // (welcomeState), phantoms row (totalBalance) and marketing section (notificationsState) show this
    // presenter's shortcuts, offers and top banner; the offers are also read only (getOffers).
    override fun getWelcomeState() = shortcuts()

    // Returns the same offers holder that ProposalsLoader and handleOfferPhantom write to.
    override fun getTotalBalance() = offers()

    override fun getNotificationsState() = topBanner()

    // Wraps the offers holder's flow in a new read-only holder on each call.
    override fun getOffers(): pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*> =
        pl.dorlelor.square.app.common.domain.FlowFactory.createFromFlow(offers().flow)

    // The refresher's state, typed as a star-projected StateHolder.
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.refreshState()

    // The last operations are always shown, as on the history screen.
    override fun isEnabled() = true

    // The products section the skeleton load builds (the other generation's refresh writes it here).
    override fun getAvailableLimit(): StateHolder<DashboardEntry.ProductsSection?> = dashboardSkeletonRepository.structure

    // The dashboard keeps no balance or overdraft totals of its own (each product card carries its balance) and no
    // settings, profile or banner-visibility task: holders with no value, tasks with no result.
    override fun getBalance(): StateHolder<*> = pl.dorlelor.square.app.common.domain.FlowFactory.createEmptyHolder<Any>()

    // A new empty holder is created on each call, so separate calls do not share a holder.
    override fun getOverdraft(): StateHolder<*> = pl.dorlelor.square.app.common.domain.FlowFactory.createEmptyHolder<Any>()

    // These three tasks resolve to null when run.
    override fun getSettingsState() = GuardedTask { null }

    override fun getProfileState() = GuardedTask { null }

    override fun getBannerVisibility() = GuardedTask { null }

    // A data class, so the copy calls in the mark functions produce new values that the StateFlow
    // compares by equality.
    internal data class InstantOnboardingLoadingStatusTracking(
        val productsLoaded: Boolean = false,
        val shortcutsLoaded: Boolean = false,
        val lastOperationsLoaded: Boolean = false,
    ) {
        /**
         * Example: products and shortcuts loaded but history not yet loaded gives true && true &&
         * false, which is false, so the banner stays hidden.
         */
        fun isAllLoaded(): Boolean = productsLoaded && shortcutsLoaded && lastOperationsLoaded
    }
}

// Adapters under the names this presenter calls them by.
private fun DashboardQueue.items() = observe()

/**
 * The instant onboarding data that the queue item carries, passed to InstantOnboardingBanner.
 */
private val QueueItem.InstantOnboarding.onboarding get() = instantOnboardingItem

/**
 * The params the activation action carries, used as the activation screen's entry model.
 */
private val DashboardAction2.ActivationAction.BlikActivation.model get() = params

/** The hub's section for the phantom: its offer type (as FinancesPresenter opens the hub for a phantom). */
private val OfferPhantom.Phantom.offerId get() = type

/** The proposals hub opened on [model]'s section (AppComponent.createProposalsHub). */
private fun AppComponent.proposalsHub(model: pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalsHubModel) =
    createProposalsHub(model)

/** Same as createWithCallback: [onClosed] runs when the banner is closed. */
private fun BannerPresenterFactory.create(banner: Pair<BannerContent, BannerPlacementType>, onClosed: () -> Unit) =
    createWithCallback(banner, onClosed)

/**
 * A suspend adapter, so it can only be called from a coroutine, such as the onEach lambda in
 * observeSideEffects.
 */
private suspend fun BannerPlacementProvider.bannerFor(placementType: BannerPlacementType) = observeBanners(placementType)

/** Copies the number as the other product screens do (onAccountNumberSelected). */
private fun AccountActions.copy(accountNumber: String) = onAccountNumberSelected(AccountNumber(null, accountNumber))

/** [onAnswered] runs once the permission request is answered, granted or not. */
private fun PermissionRequester.request(permission: AppPermission, onAnswered: () -> Unit) =
    requestPermission(
        permission,
        object : Callback2<Any?>() {
            // A granted answer calls onAnswered.
            override fun onSuccess(value: Any?) = onAnswered()

            // A failed request also calls onAnswered, so a refused or failed request still
            // releases the queue item.
            override fun onError(exception: LibraryException) = onAnswered()
        },
    )

/**
 * Hands the product item itself to createCardDetails. cardDetailsById passes only the id instead.
 */
private fun AppComponent.cardDetails(card: ProductItem) = createCardDetails(card)

/**
 * The credit item is passed directly to the credit presentation factory.
 */
private fun AppComponent.creditDetails(credit: ProductItem) = createCreditPresentation(credit)

/**
 * The split bill screen: the BLIK receipt share, as the start screen's split bill shortcut (OpenCardRoute) and the
 * BLIK flow's receipt share action open it.
 */
private fun AppComponent.splitBill() = createBlikReceiptPresenter()

/** The insurances with [status]: the repository's fetch by status (updateStatus). */
private suspend fun InsuranceRepository.getInsurances(status: Insurance.Status, flag: Boolean) = updateStatus(status, flag)

/** The external service screen's modes, as its process types: a redirect opens the address with no dialog. */
private object ExternalServiceModes {
    // Redirect is the NoneProcess process type.
    val Redirect: ExternalServicePresentationModel.ProcessType = ExternalServicePresentationModel.ProcessType.NoneProcess
}

/**
 * A property on the companion, so ExternalServicePresentationModel.Mode.Redirect in
 * loyaltyProgramDestination resolves to the object above.
 */
private val ExternalServicePresentationModel.Companion.Mode get() = ExternalServiceModes

/** The history task's result, waited for here (the task's own run). */
private suspend fun GuardedTask.await() = runSuspending()

/**
 * Renames mapDeposits so deposits() can call map.
 */
private fun DepositDashboardMapper.map(deposits: List<DepositDetails>) = mapDeposits(deposits)

/**
 * Renames mapInsurances so insurances() can call map.
 */
private fun InsuranceDashboardMapper.map(insurances: pl.dorlelor.square.app.feature.insurance.domain.Insurances) =
    mapInsurances(insurances)

/** The accounts screen opened on the product (an account holder is preselected). */
private fun AppComponent.account(model: AccountDetailsModel) = createAccountPresentation(
    pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel(
        preSelectedProduct = model.product as? pl.dorlelor.square.app.common.domain.AccountHolder,
    ),
)

/** The card screen preselected on [cardId] (as createCardDetails, which takes the card's id). */
private fun AppComponent.cardDetailsById(cardId: String) = createCardDetails(
    object : IdentifiablePlaceholder {
        // The anonymous placeholder carries only the id, which is all createCardDetails receives
        // here.
        override val id: String = cardId
    },
)

/** The transfers screen opened on [transfer] (its entry: a recipient, an own transfer), the plain screen for null. */
private fun AppComponent.transfer(transfer: Transfer?) = createTransferPresentation(transfer)

// The exit confirmation's texts: the dashboard's logout dialog (dashboard.home logout_dialog: title, text).
private fun Translations.DashboardTranslations.screen() = dashboard

/**
 * exitDialog() resolves to the logoutDialog translations, so the exit dialog shows those texts.
 */
private fun pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.exitDialog() = logoutDialog

/**
 * The dialog message is that group's text entry.
 */
private fun pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.LogoutDialogTranslations.message() = text

/** The dashboard cards: debit cards and credit card contracts, the default card first. */
private suspend fun DashboardCardsMapper.map(cards: Cards, contracts: CreditCardContracts) =
    loadDashboardCards(cards, contracts)

/**
 * Renames mapCredits so credits() can call map.
 */
private fun CreditDashboardMapper.map(credits: List<CreditDetails>) = mapCredits(credits)

/** The recipient's kind: its account type (foreign, domestic, tax office). */
private val Recipient.kind get() = type

/** The own transfer entry (payments/transfers/own/presentation OwnTransfer builds it): a transfers screen entry. */
private typealias OwnTransfer = Transfer

/** The deposit's own account: the recipient of its pay-later transfer, and the number of the deposit as a product. */
private val DepositDetails.accountNumber get() = depositAccount

/**
 * The deposit's source account: the account its money comes in from (money in), as the deposit check request names
 * it.
 */
private val DepositDetails.sourceAccount: DepositDetails.MoneyInOutAccount get() = requireNotNull(moneyInAccount)

/**
 * The account number of the deposit's money-in account, used as the own transfer's sender.
 */
private val DepositDetails.MoneyInOutAccount.number get() = accountNumber

/**
 * The deposit's nameOrProduct, used both as the recipient name and as the product name.
 */
private val DepositDetails.name get() = nameOrProduct

/**
 * The currency of the deposit's balance. The zero placeholder balance in depositProducts uses it.
 */
private val DepositDetails.currency get() = balance.currency

/** The deposit as a destination product: as BaseProduct.create, a placeholder balance of zero, here in the deposit's currency. */
private fun BaseProduct(
    id: String,
    name: String,
    accountNumber: AccountNumber,
    currency: pl.dorlelor.square.app.common.domain.Currency,
) = BaseProduct(
    id = id,
    productName = name,
    accountNumber = accountNumber,
    availableBalance = pl.dorlelor.square.app.common.domain.Money.of(
        pl.dorlelor.square.app.common.domain.Amount.ZERO,
        currency,
    ),
)

/** The loyalty program's address (the repository's redirect with no target), as the services screen reads it. */
private suspend fun LoyaltyProgramRepository.redirectUrl() =
    getRedirectUrl(null) as pl.dorlelor.square.app.feature.loyaltyprogram.domain.RedirectUrl

/**
 * The link read by loyaltyProgramDestination. A null link fails its requireNotNull.
 */
private val pl.dorlelor.square.app.feature.loyaltyprogram.domain.RedirectUrl.url get() = link

/** The deposit a deposit card's details action opens the deposits list on (DepositDashboardMapper sets its id). */
private val DashboardAction2.AccountAction.Details.product get() = depositId

/**
 * The loyalty program's texts as its redirect reads them: the external screen's header is the services screen's
 * loyalty program title (services.home loyalty_program title), as the card screen's loyalty redirect titles it.
 */
private val Translations.LoyaltyProgram get() = LoyaltyProgramScreenTexts

/**
 * screen() returns the object itself, so Translations.LoyaltyProgram.screen().header().title()
 * chains through this object to the loyalty section's title.
 */
private object LoyaltyProgramScreenTexts {
    fun screen() = this

    /**
     * The header group is the services home screen's loyalty section.
     */
    fun header() = Translations.ServicesTranslations.home.loyaltySection
}

/**
 * The pay-later deposit's own transfer title ("Opłacenie {value}"): the deposit details' pay_later_transfer_name, which the
 * details screen gives the same transfer.
 */
private fun pl.dorlelor.square.lib.translations.transfer.OwnTransferTranslations.depositPayLater(value: String) =
    Translations.DepositTranslations.details.getPayLaterTransferName(value)

/** Refreshing the banking on the dashboard's start: the repository's banking status, loaded again. */
private suspend fun BankingRepository.refresh() {
    // The fetched status is discarded. Calling this only triggers the repository's fetch, inside
    // initialize's coroutineScope.
    getBankingStatus()
}
