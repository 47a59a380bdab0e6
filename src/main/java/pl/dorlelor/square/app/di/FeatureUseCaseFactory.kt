/*
 * Builds the use cases of one logged-in session from its repositories, its clock and event sources
 * in the global scope, and the session's coroutine scope. Properties are built once per factory,
 * top to bottom. The shared post-authorization chain in postprocessor must exist before the
 * confirmation, execute, card and deposit use cases that take it. The get-style functions instead
 * build a new use case on every call. The background work started here, such as behaviour sends,
 * banner loading and session maintenance, runs in the given coroutine scope, so it ends when that
 * scope is cancelled.
 */
package pl.dorlelor.square.app.di

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.postprocessor.PostprocessorsProvider
import pl.dorlelor.square.app.feature.activation.ActivationAddShortcutUseCase
import pl.dorlelor.square.app.feature.agreement.usecase.GetAgreementsUseCase
import pl.dorlelor.square.app.feature.card.usecase.CardsUpdateUseCase
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCase
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase
import pl.dorlelor.square.app.feature.deposit.create.usecase.SetDefaultDepositUseCase
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryPageUseCase
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryUseCaseFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.currencyexchange.usecase.UnavailableStateUseCase
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.usecase.PrognoseFeeUseCase
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.feature.account.usecase.AccountLabelFormatUseCase
import pl.dorlelor.square.app.feature.banner.presentation.factory.BannerPresenterFactory
import pl.dorlelor.square.app.feature.banner.presentation.factory.BannerPresenterFactoryImpl
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerContentProviderImpl
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.behaviour.usecase.UserBehaviourUseCase
import pl.dorlelor.square.app.feature.confirmations.usecase.ConfirmOperationUseCase
import pl.dorlelor.square.app.feature.contact.messages.UpdateMessageCounterUseCase
import pl.dorlelor.square.app.feature.notifications.NotificationCountersUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.foreign.ActiveRatesUseCase
import pl.dorlelor.square.app.feature.tickets.usecase.archived.ArchivedTicketsProvider
import pl.dorlelor.square.app.feature.tickets.usecase.archived.ArchivedTicketsUseCase
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.feature.user.session.service.SessionMaintenanceService
import pl.dorlelor.square.app.feature.user.session.usecase.CheckAndExtendUserSessionUseCase
import pl.dorlelor.square.app.feature.user.session.usecase.CheckUserSessionUseCase
import pl.dorlelor.square.app.feature.user.session.usecase.ExtendUserSessionDurationUseCase

/**
 * Use cases of one logged-in session, built on that session's [AppRepositories].
 */
class FeatureUseCaseFactory(
    session: Session,
    globalScope: AppScope,
    private val repositories: AppRepositories,
    coroutineScope: CoroutineScope,
) : ArchivedTicketsProvider {
    /**
     * Taken from the global scope. It must be declared before sessionService, whose event emitter
     * comes from it, because Kotlin runs property initializers in declaration order.
     */
    private val useCaseFactory: UseCaseFactory = globalScope.sessionComponent

    /**
     * Needs no repository, so one instance serves the whole session.
     */
    val accountDetailsUseCase = AccountLabelFormatUseCase()

    /**
     * Sends run in the session's scope, so they stop with the session.
     */
    val userBehaviourUseCase = UserBehaviourUseCase(repositories.behaviourRepository, coroutineScope)

    /**
     * Built before marketingBannerProvider, which gets this same factory and the same banner
     * repository. Banners created by the provider therefore navigate through the global navigation
     * service and load in the session's scope.
     */
    val marketingBannerFactory: BannerPresenterFactory =
        BannerPresenterFactoryImpl(repositories.bannerRepository, globalScope.navigationService, coroutineScope)

    /**
     * Marketing banners of the session's screens, loaded per placement from the session's banner API.
     */
    val marketingBannerProvider: BannerPlacementProvider =
        BannerContentProviderImpl(marketingBannerFactory, repositories.bannerRepository)

    /**
     * Errors of currency exchange operations, as the session's repository reports them.
     */
    val currencyExchangeHistoryUseCase: SupplierUseCase<EventBus> = UnavailableStateUseCase(repositories.currencyExchangeRepository)

    /**
     * Checks the session and extends it while the app is visible; runs until its scope ends.
     */
    val sessionService = SessionMaintenanceService(
        maintainUserSessionUseCase = CheckAndExtendUserSessionUseCase(
            checkUserSessionUseCase = CheckUserSessionUseCase(
                sessionCreateResponse = session.configuration,
                userInteractionMonitoringRepository = repositories.appRepositoryFactory.userInteractionRepository,
                userSessionDurationRepository = repositories.userSessionTimeRepository,
                currentTimestamp = globalScope.getCurrentTimeProvider(),
            ),
            extendUserSessionDurationUseCase = ExtendUserSessionDurationUseCase(
                sessionCreateResponse = session.configuration,
                userSessionDurationRepository = repositories.userSessionTimeRepository,
                currentTimestamp = globalScope.getCurrentTimeProvider(),
            ),
            eventEmitUseCase = useCaseFactory.getEventBusRepository()
        ),
        appVisibilityProvider = globalScope.appStateService,
    )

    /**
     * The session's chain of steps run after each authorized operation (events, statuses, profile).
     */
    val postprocessor: AuthorizationPostProcessor = PostprocessorsProvider(
        activationStatusRepository = repositories.agreementSignatureRepository,
        blikActivationStatusRepository = repositories.blikCodesRepository,
        passwordRepository = repositories.appRepositoryFactory.createMobileProfileRepository(),
        eventRepository = globalScope.eventBusProvider.getGlobalEventBus(),
        behaviourRepository = repositories.behaviourRepository,
        userProfileRepository = repositories.appRepositoryFactory.mobileProfileRepository,
        activationAddShortcutUseCase = ActivationAddShortcutUseCase(
            repositories.shortcutsRepository,
            repositories.shortcutsQueryRepository
        ),
        ticketsListRepository = repositories.appRepositoryFactory.ticketsRepository,
    ).postprocessors

    /**
     * Confirms the session's operations awaiting a PIN; the session's chain then runs as after an operation done at once
     * (a card unblocked with the PIN refreshes its card list, as one blocked at once does).
     */
    val confirmationsListUseCase = ConfirmOperationUseCase(
        confirmationsRepository = repositories.confirmationsRepository,
        postprocessor = postprocessor,
        mobileProfileRepository = repositories.appRepositoryFactory.mobileProfileRepository
    )

    /**
     * Gets the same postprocessor list as confirmationsListUseCase, so an operation run at once
     * and one confirmed later pass through the same chain. blikAliasUseCase hands out this single
     * instance rather than a new one.
     */
    val executeOperationUseCase = ExecuteOperationUseCase(postprocessor)

    /** The BLIK alias registration runs the registrar's own operation, as any other authorized one. */
    fun blikAliasUseCase() = executeOperationUseCase

    /**
     * Card updates also run the shared chain after they finish. That is why this initializer
     * depends on postprocessor being declared above it.
     */
    val editCardUseCase = CardsUpdateUseCase(repositories.cardRepository, postprocessor)

    /**
     * Deposit edits pass through the same chain as card edits and confirmations.
     */
    val depositEditUseCase = DepositEditUseCase(repositories.depositRepository, postprocessor)

    /**
     * Unlike the edit use cases, this one gets no postprocessor. It only reads through the
     * agreement repository.
     */
    val getAgreementsUseCase = GetAgreementsUseCase(repositories.agreementRepository)

    /**
     * Leaving a consent: the bank answers with where to redirect (the consent's redirect state).
     */
    val cancelConsentUseCase = object : ParamSuspendUseCase<String, ConsentRedirectResponseModel> {
        // Forwards the given string unchanged as the argument of getConsentStatus and returns the
        // repository's answer as the model.
        override suspend fun execute(params: String) = repositories.consentRepository.getConsentStatus(params)
    }

    /**
     * Uses the same consent repository as cancelConsentUseCase.
     */
    val prognoseFeeAndTimeUseCase = PrognoseFeeUseCase(repositories.consentRepository)

    /**
     * History pages on the session's history repository: search text, filters and whether blockades are shown.
     */
    val transactionHistoryUseCaseFactory = TransactionHistoryUseCaseFactory { filterText, filters, allowBlockadesLoading ->
        TransactionHistoryPageUseCase(
            repository = repositories.historyRepository,
            filters = filters,
            accountId = filterText,
            descending = allowBlockadesLoading,
        )
    }

    /**
     * Gets both the deposit repository and the default product repository, so choosing a default
     * deposit can touch both.
     */
    val depositListUseCase = SetDefaultDepositUseCase(repositories.depositRepository, repositories.defaultProductRepository)

    /**
     * Fulfils ArchivedTicketsProvider. Each call builds a new ArchivedTicketsUseCase on the
     * tickets repository, so callers do not share instances.
     */
    override fun getArchivedTicketsUseCase() = ArchivedTicketsUseCase(repositories.ticketsRepository)

    /**
     * A new instance on every call, built on the dictionaries repository.
     */
    fun getExchangeRatesUseCase() = ActiveRatesUseCase(repositories.dictionariesRepository)

    /**
     * A new instance on every call, built on the notifications repository.
     */
    fun getNotificationCountersUseCase() = NotificationCountersUseCase(repositories.notificationsRepository)

    /**
     * A new instance on every call. It combines the contact inbox repository with the contact
     * messages delegate.
     */
    fun getUpdateMessageCounterUseCase() =
        UpdateMessageCounterUseCase(repositories.contactInboxRepository, repositories.contactMessagesDelegate)
}
