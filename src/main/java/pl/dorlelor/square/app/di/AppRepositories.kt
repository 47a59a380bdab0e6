/*
 * Builds one set of repositories from a shared API client, a session, configuration values and a
 * factory, and exposes each one as a property. Each repository is either a getter read off
 * `sessionClient`, a wrapper class built around it, or an object taken from
 * `appRepositoryFactory`. Kotlin runs the property initializers top to bottom when the object is
 * built, so a property may only use ones declared above it. Most properties are eager and are read
 * or constructed immediately. Those marked `by lazy` are resolved on first access and cached. Two
 * single instances are exposed under two interfaces each through casts, so both views share state.
 */
package pl.dorlelor.square.app.di

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.PrognoseFeeAndTimeApi
import pl.dorlelor.square.app.api.SimpleApi
import pl.dorlelor.square.app.common.repository.countdownTimer.CountdownTimerRepositoryImpl
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.util.Millisecond
import pl.dorlelor.square.app.feature.account.repository.AccountRepository
import pl.dorlelor.square.app.feature.account.repository.AccountRepositoryImpl
import pl.dorlelor.square.app.feature.agreement.repository.AgreementRepository
import pl.dorlelor.square.app.feature.agreement.repository.RemoteAgreementsRepository
import pl.dorlelor.square.app.feature.agreement.repository.UserAgreementStore
import pl.dorlelor.square.app.feature.atms.repository.AtmsRepository
import pl.dorlelor.square.app.feature.balance.repository.BalanceRepository
import pl.dorlelor.square.app.feature.balance.repository.SessionBalanceRepository
import pl.dorlelor.square.app.feature.banking.repository.BankingRepository
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.repository.SessionBehaviourRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsApiImpl
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsRepositoryImpl
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsDetailsRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.FeeStatementsRepositoryImpl
import pl.dorlelor.square.app.feature.blik.BlikPhoneRepositoryImpl
import pl.dorlelor.square.app.feature.blik.UserBlikStatusRepository
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.repository.BlikDataSource
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.card.repository.CardRepositoryImpl
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.consent.repository.SessionConsentRepository
import pl.dorlelor.square.app.feature.contact.dashboard.repository.ContactDashboardRepository
import pl.dorlelor.square.app.feature.contact.dashboard.repository.UnreadCountRepository
import pl.dorlelor.square.app.feature.contact.messages.repository.MessageBadgeListener
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesFlowSource
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesRepository
import pl.dorlelor.square.app.feature.contacts.repository.PhoneContactsRepository
import pl.dorlelor.square.app.feature.credit.repository.CreditRepository
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepositoryImpl
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepositoryImpl2
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeResultHandler
import pl.dorlelor.square.app.feature.dashboard.repository.DashboardRepository
import pl.dorlelor.square.app.feature.dashboard.repository.SessionDashboardRepository
import pl.dorlelor.square.app.feature.date.DateProvider
import pl.dorlelor.square.app.feature.date.repository.DateTimeRepository
import pl.dorlelor.square.app.feature.deposit.DepositRepositoryImpl
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.feature.document.repository.DocumentRepository
import pl.dorlelor.square.app.feature.external.UrlPatterns
import pl.dorlelor.square.app.feature.external.repository.ExternalUrlRepository
import pl.dorlelor.square.app.feature.external.repository.ResolveRepository
import pl.dorlelor.square.app.feature.faq.repository.FaqRepository
import pl.dorlelor.square.app.feature.feedback.SessionFeedbackRepository
import pl.dorlelor.square.app.feature.feedback.repository.FeedbackRepository
import pl.dorlelor.square.app.feature.finance.repository.FinanceRepository
import pl.dorlelor.square.app.feature.finance.repository.FinanceRepositoryImpl
import pl.dorlelor.square.app.feature.getinphone.repository.GetinPhoneRepository
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.feature.highways.repository.HighwaysRepositoryImpl
import pl.dorlelor.square.app.feature.history.repository.HistoryCacheRepository
import pl.dorlelor.square.app.feature.history.repository.HistorySkeletonRepositoryImpl
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepository
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepositoryImpl
import pl.dorlelor.square.app.feature.insurance.repository.InsuranceRepository
import pl.dorlelor.square.app.feature.insurance.repository.InsuranceRepositoryImpl
import pl.dorlelor.square.app.feature.instantonboarding.repository.InstantOnboardingRepository
import pl.dorlelor.square.app.feature.instantonboarding.repository.ShownOnboardingStore
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrRepository
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrRepositoryImpl
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.feature.mobilepayments.repository.VirtualCardRepository
import pl.dorlelor.square.app.feature.notifications.repository.NotificationHistoryRepository
import pl.dorlelor.square.app.feature.notifications.repository.NotificationsRepositoryImpl
import pl.dorlelor.square.app.feature.paybylink.repository.PayByLinkRepository
import pl.dorlelor.square.app.feature.parking.repository.ParkingApiRepository
import pl.dorlelor.square.app.feature.parking.repository.ParkingRepositoryFacade
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepositoryImpl
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepositoryImpl
import pl.dorlelor.square.app.feature.promotions.PromotionsRepository
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.proposals.hub.repository.SessionOfferRepository
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.feature.recipients.repository.RecipientsRepositoryImpl
import pl.dorlelor.square.app.feature.services.ServicesRepositoryImpl
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutRepositoryImpl
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsUseCases
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepository
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepositoryImpl
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileRepositoryImpl
import pl.dorlelor.square.app.feature.user.pepsurvey.repository.PepSurveyRepository
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.feature.user.session.repository.SessionRepository
import pl.dorlelor.square.app.feature.user.session.repository.SessionRepositoryImpl
import pl.dorlelor.square.app.feature.user.session.repository.SessionRepositoryScope
import pl.dorlelor.square.app.feature.user.settings.repository.TicketsSettingsRepository
import pl.dorlelor.square.app.feature.veloKomfort.repository.VeloKomfortRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.DomesticTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.DomesticTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.ForeignTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.ForeignTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.OwnTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.OwnTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.OwnVatTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.OwnVatTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.PhoneTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.PhoneTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.PrepaidTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.PrepaidTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.TaxTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.TaxTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferByIdRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferCheckRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferCheckRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferDraftRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.VatTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.VatTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository2
import pl.dorlelor.square.app.network.client.ApiClient
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * The constructor arguments are plain parameters, not properties, so they can be read only inside
 * the initializers below; anything built from them is fixed for the lifetime of this object. For
 * example, a new `Session` requires a new `AppRepositories`.
 */
class AppRepositories(
    appRepositoryFactory: AppRepositoryFactory,
    configuration: AppConfiguration2,
    sessionClient: ApiClient,
    session: Session,
    deviceInformation: DeviceInformation,
    externalServiceConstProvider: UrlPatterns,
    timestampProvider: Millisecond,
    dateTimeProvider: DateTimeProvider,
    eventRepositoryFactory: EventBusProvider,
    coroutineScope: CoroutineScope
) {

    /**
     * Re-exposes the factory as a property because a bare constructor parameter would not be
     * reachable after construction; it is also read below for the mobile payments, mobile profile,
     * storage and navigation dependencies.
     */
    val appRepositoryFactory = appRepositoryFactory

    /**
     * Wrapper classes like this one receive the same `sessionClient` instance, so every repository
     * built here talks to the same client.
     */
    val accountRepository: AccountRepository = AccountRepositoryImpl(sessionClient)
    /**
     * `by lazy` defers reading `sessionClient.atms` until the first access and then caches it,
     * using Kotlin's default synchronized mode. A second access returns the cached object without
     * reading the client again.
     */
    val atmsRepository: AtmsRepository by lazy { sessionClient.atms }
    /**
     * Unlike the lazy properties, plain getter assignments such as this one read the client
     * property while the constructor runs and keep that reference.
     */
    val bannerRepository: BannerRepository = sessionClient.banner
    val behaviourRepository: BehaviourSender = SessionBehaviourRepository(sessionClient)
    /**
     * `blikStatusRepository` and `blikCodeRepository` both start from `sessionClient.blik`; the
     * first exposes it directly, the second wraps it in `BlikPhoneRepositoryImpl`.
     */
    val blikStatusRepository: BlikApiService = sessionClient.blik
    val blikCodeRepository: BlikDataSource = BlikPhoneRepositoryImpl(sessionClient.blik)
    val faqRepository: FaqRepository by lazy { sessionClient.faq }
    val getinPhoneRepository: GetinPhoneRepository by lazy { sessionClient.getinPhone }
    val giftCardsRepository: GiftCardRepository = sessionClient.giftCards
    val contactInboxRepository: MessagesRepository = sessionClient.messages
    /**
     * One `UnreadCountRepository` backs both the badge listener and the flow source below, so
     * updates pushed through the listener are seen by readers of the flow. It is kept private so
     * callers reach it only through those two interfaces.
     */
    private val contactMessagesRepository = UnreadCountRepository()
    /**
     * Typed as `MessageBadgeListener` so callers can only use that interface through this
     * property. The cast on the next property starts from this value, so it must stay declared
     * after it.
     */
    val contactMessagesDelegate: MessageBadgeListener = contactMessagesRepository
    // Same unread-count instance, exposed through its flow interface
    val contactMessagesFlowSource: MessagesFlowSource = contactMessagesDelegate as MessagesFlowSource
    /**
     * Must stay above `currencyExchangeTransferRepository`, which receives this instance. If the
     * order is swapped, that initializer would read a not-yet-assigned property and get null
     * despite the non-null type.
     */
    val currencyExchangeRepository: CurrencyExchangeResultHandler = CurrencyExchangeRepositoryImpl2()
    /**
     * Combines the API client with the result handler declared just above, so both properties
     * share one handler instance.
     */
    val currencyExchangeTransferRepository: CurrencyExchangeRepository = CurrencyExchangeRepositoryImpl(
        sessionClient, currencyExchangeRepository
    )
    val depositRepository: DepositRepository = DepositRepositoryImpl(sessionClient)
    val dictionariesRepository: DictionaryRepository by lazy { sessionClient.dictionaries }
    val documentRepository: DocumentRepository by lazy { sessionClient.documents }
    val feedbackRepository: FeedbackRepository = SessionFeedbackRepository(sessionClient)
    val ticketsRepository: TicketRepository = TicketRepositoryImpl(sessionClient)
    val countdownTimerRepository: TimerRepository = CountdownTimerRepositoryImpl()
    /**
     * `session.configuration.parking` is read once here; a later change to the session's
     * configuration object reaches the parking repository only if that configuration is itself
     * shared by reference.
     */
    val parkingRepository: ParkingRepositoryFacade = ParkingApiRepository(
            sessionClient, session.configuration.parking
    )
    val highwaysRepository: HighwaysFullRepository = HighwaysRepositoryImpl(sessionClient)
    val payByLinkRepository: PayByLinkRepository by lazy { sessionClient.payByLink }
    val historyRepository: TransactionHistoryRepository = TransactionHistoryRepositoryImpl(sessionClient)
    val billingsAndStatementsRepository: BillingsAndFeeStatementsApi = BillingsApiImpl(sessionClient)
    val getinDashboardRepository: DashboardRepository = SessionDashboardRepository(sessionClient)
    /**
     * Built only from `dateTimeProvider`, without the API client.
     */
    val dateRepository: DateProvider = DateTimeRepository(dateTimeProvider)
    val cardRepository: CardRepository = CardRepositoryImpl(sessionClient)
    val proposalsHubRepository: ProposalHubRepository = SessionOfferRepository(sessionClient)
    val consentRepository: ConsentRepository = SessionConsentRepository(sessionClient)
    val standingOrdersRepository: StandingOrdersRepository = StandingOrdersRepositoryImpl(sessionClient)
    val financeRepository: FinanceRepository = FinanceRepositoryImpl(sessionClient)
    val insuranceRepository: InsuranceRepository = InsuranceRepositoryImpl(sessionClient)
    /**
     * `creditRepository`, `recipientsRepository` and `settingsRepository` are taken straight off
     * the client, so they are the client's own objects, not wrappers.
     */
    val creditRepository: CreditRepository = sessionClient.credit
    val recipientsRepository: RecipientStatusRepository = sessionClient.recipients
    val settingsRepository: SettingsRepository = sessionClient.settings
    val historyListRepository: HistoryCacheRepository = HistorySkeletonRepositoryImpl(sessionClient)
    /**
     * Each transfer property below is declared with a `...2` interface type and built from the
     * matching class without the suffix. Callers see only the interface methods, so changes to the
     * implementation class stay hidden unless the interface changes.
     */
    val transferTemplatesRepository: TransferInfoRepository2 = TransferInfoRepository(sessionClient)
    val transferHistoryRepository: TransferCheckRepository2 = TransferCheckRepository(sessionClient)
    val transferRecurringRepository: OwnTransferRepository2 = OwnTransferRepository(sessionClient)
    val transferSplitRepository: OwnVatTransferRepository2 = OwnVatTransferRepository(sessionClient)
    val transferDomesticRepository: DomesticTransferRepository2 = DomesticTransferRepository(sessionClient)
    val transferForeignRepository: PhoneTransferRepository2 = PhoneTransferRepository(sessionClient)
    val transferInternalRepository: TaxTransferRepository2 = TaxTransferRepository(sessionClient)
    val transferCurrencyRepository: ForeignTransferRepository2 = ForeignTransferRepository(sessionClient)
    val transferExpressRepository: PrepaidTransferRepository2 = PrepaidTransferRepository(sessionClient)
    val transferLimitsRepository: VatTransferRepository2 = VatTransferRepository(sessionClient)
    /**
     * This one pairs a `TransferDraftRepository` type with a `TransferByIdRepository`
     * implementation, unlike the `...2` pattern of its neighbours.
     */
    val transferScheduledRepository: TransferDraftRepository = TransferByIdRepository(sessionClient)
    val transferFormRepository: WaitingTransferRepository2 = WaitingTransferRepository(sessionClient)
    val recipientsLocalRepository: RecipientRepository = RecipientsRepositoryImpl(sessionClient)
    val agreementRepository: AgreementRepository = RemoteAgreementsRepository(sessionClient)
    val confirmationsRepository: ConfirmationRepository = sessionClient.confirmations
    /**
     * Built from `session.user`, not from the API client; both this store and
     * `blikCodesRepository` below read user data captured at construction.
     */
    val agreementSignatureRepository: UserAgreementStore = UserAgreementStore(session.user)
    val blikCodesRepository: BlikStatusRepository = UserBlikStatusRepository(session.user)
    /**
     * Combines the client, the URL patterns and `configuration.communication.frontendUrl`; the
     * frontend URL is read once here from the configuration passed to the constructor.
     */
    val externalRepository: ExternalUrlRepository = ResolveRepository(sessionClient, externalServiceConstProvider, configuration.communication.frontendUrl)
    /**
     * Taken from the factory, so its lifetime is governed by the factory rather than by this
     * object.
     */
    val mobilePaymentsRepository: VirtualCardRepository = appRepositoryFactory.mobilePaymentsRepository
    /**
     * Kept private so the concrete class is reachable only through the two interfaces exposed
     * below. The global event bus is fetched once here, and `coroutineScope` is handed over so the
     * repository can launch work within the caller's scope.
     */
    private val shortcutsRepositoryImpl = ShortcutRepositoryImpl(
        shortcutsApi = sessionClient.shortcuts,
        deviceInformation = deviceInformation,
        mobileProfileRepository = appRepositoryFactory.mobileProfileRepository,
        eventRepository = eventRepositoryFactory.getGlobalEventBus(),
        coroutineScope = coroutineScope
    )
    /**
     * Must stay after `shortcutsRepositoryImpl`. The cast below starts from this property, so both
     * interfaces refer to the same instance and share its state.
     */
    val shortcutsRepository: ShortcutsRepository = shortcutsRepositoryImpl
    // Same shortcuts instance, exposed through its use-case interface
    val shortcutsQueryRepository: ShortcutsUseCases = shortcutsRepository as ShortcutsUseCases
    val balanceRepository: BalanceRepository = SessionBalanceRepository(sessionClient)
    val billingsAndStatementsDetailRepository: BillingsStatementsDetailsRepository = FeeStatementsRepositoryImpl(sessionClient)
    val billingsAndStatementsSummaryRepository: BillingsStatementsRepository = BillingsRepositoryImpl(sessionClient)
    /**
     * Joins the client's file API with the factory's `defaultStorage` file system; named arguments
     * keep the two dependencies from being swapped.
     */
    val pdfRepository: PdfRepository = PdfRepositoryImpl(
        fileApi = sessionClient.fileSupport,
        fileSystem = appRepositoryFactory.defaultStorage
    )
    val userMobileRepository: MobileProfileRepository = MobileRepositoryImpl(sessionClient)
    val notificationsRepository: NotificationHistoryRepository = NotificationsRepositoryImpl(sessionClient)
    /**
     * Exposes the client's card API directly, alongside the wrapped `cardRepository` built earlier
     * from the same client.
     */
    val cardApi: CardApi = sessionClient.cardApi
    /**
     * `DefaultProductHolder` is not imported, so Kotlin resolves it from this package. It receives
     * no constructor arguments and is exposed as a `BillingsStatementsFlowRepository`.
     */
    val defaultProductRepository: BillingsStatementsFlowRepository = DefaultProductHolder()
    /**
     * With no declared type, `contactsRepository` and the properties up to `promotionsRepository`
     * expose their concrete classes, so callers may depend on members beyond any interface.
     */
    val contactsRepository = PhoneContactsRepository(appRepositoryFactory.navigationDependency)
    val servicesRepository = ServicesRepositoryImpl(sessionClient)
    val contactDashboardSummaryRepository = ContactDashboardRepository(sessionClient)
    val pepSurveyRepository = PepSurveyRepository(sessionClient)
    val promotionsRepository = PromotionsRepository(sessionClient)
    /**
     * The client's `transfersApi` is exposed here under the `PrognoseFeeAndTimeApi` type.
     */
    val apiClient: PrognoseFeeAndTimeApi = sessionClient.transfersApi
    private val userSessionRepository: SessionRepositoryScope = sessionClient.userApi
    /**
     * `timestampProvider.invoke()` is called once, while this object is built, so `now` is the
     * construction time. For example, if construction happens at 1000 ms, the repository keeps
     * 1000 however late it is first used.
     */
    val userSessionTimeRepository: SessionRepository = SessionRepositoryImpl(
        sessionCreateResponse = session.configuration,
        sessionClient = sessionClient,
        now = timestampProvider.invoke()
    )
    val bankingRepository: BankingRepository = sessionClient.banking
    val loyaltyProgramRepository: LoyaltyProgramRepository = sessionClient.loyaltyProgram
    val velokomfortRepository: VeloKomfortRepository = sessionClient.veloKomfort
    /**
     * Built on the factory's `commonStorage` rather than on the API client, so it reads and writes
     * local storage.
     */
    val userSettingsRepository = TicketsSettingsRepository(appRepositoryFactory.commonStorage)
    val cacheRepository: CacheRepository = sessionClient.cache
    /**
     * Built with no arguments, so its state lives only in this instance and is lost when
     * `AppRepositories` is rebuilt.
     */
    val instantOnboardingRepository: InstantOnboardingRepository = ShownOnboardingStore()

    /**
     * Wraps only the client's `loginQr` part, not the whole client.
     */
    val loginQrRepository: LoginQrRepository = LoginQrRepositoryImpl(sessionClient.loginQr)

    /**
     * Exposes the client's `simpleApi` directly, with no wrapper.
     */
    val apiGateway: SimpleApi = sessionClient.simpleApi

    /** The BLIK alias (phone assignment) calls go through the session's BLIK client. */
    fun blikAliasRepository(): BlikApiService = blikStatusRepository
}
