/*
 * Builds the presenters and view models for the app's screens on request. Repositories come from
 * the main component, use cases from the session component, and services from the global app
 * scope. Many presentations receive this factory back as their own factory, so a screen can ask it
 * for the next one. A single identity-verification flow is built on demand by initExternalProcess
 * and then shared. Methods that reach that flow with !! throw unless initExternalProcess, or
 * createExternalPresentation which calls it, has run first. The login coordinator and the global
 * notification handler are single instances held here and handed to the presentations that take
 * them.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.sylano.session.SylanoSessionBase
import kotlinx.datetime.LocalDateTime
import pl.dorlelor.square.SquareLogger
import unnamed.AppUtils
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.eventbus.CombinedEventsUseCase
import pl.dorlelor.square.app.common.navigation.handler.NavigationTaskHandler
import pl.dorlelor.square.app.common.navigation.service.PendingNavigationImpl
import pl.dorlelor.square.app.common.presentation.factory.PresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.refresher.createRefreshingEventsHolder
import pl.dorlelor.square.app.common.util.formatter.UpperCaseVehicleFormatter
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponentFactory
import pl.dorlelor.square.app.di.util.PresentationRefresher
import pl.dorlelor.square.app.feature.activation.ActivationPresenter
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationView
import pl.dorlelor.square.app.feature.activation.authorization.ResultActionPresenter
import pl.dorlelor.square.app.feature.activation.configuration.ActivationPresenter as ActivationConfigurationPresenter
import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfigurationView
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryPresenter
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryProcessType
import pl.dorlelor.square.app.feature.activation.permission.PermissionView
import pl.dorlelor.square.app.feature.activation.permission.presentation.PermissionPresenter
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementPresenter
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdatePresenter
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateScreen
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdatePresenter
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateScreen
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.AtmsDashboardPresenter
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.AtmsDashboardScreen
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.domain.OperationType
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationOperationHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.OnConfirmInteraction
import pl.dorlelor.square.app.feature.banking.unavailable.domain.BankingUnavailableData
import pl.dorlelor.square.app.feature.banking.unavailable.presentation.BankingUnavailablePresenter
import pl.dorlelor.square.app.feature.banking.unavailable.presentation.BankingUnavailableScreen
import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentaion.EncourageLoginPresenter
import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.EncourageLoginScreen
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.actionhandler.TicketCopyResultHandler
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedout.LoggedOutDashboardPresenter
import pl.dorlelor.square.app.feature.blik.transaction.presentation.BlikTransactionEntryModel
import pl.dorlelor.square.app.feature.blik.transaction.presentation.BlikTransactionPresenter
import pl.dorlelor.square.app.feature.blik.transaction.presentation.BlikTransactionScreen
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository
import pl.dorlelor.square.app.feature.cardblocking.presentation.CardBlockingPresenter
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.notloggedin.NotLoggedInDashboardPresentation
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.CreateMessagePresenter
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.NotLoggedInCreateMessageView
import pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation.EncouragementContract
import pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation.EncouragementViewModel
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.external.redirect.SylanoRedirectHandler
import pl.dorlelor.square.app.feature.external.redirect.PresentationRedirectHandler
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqListPresentation
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsPresentation
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsPresenter
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsView
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter2
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.file.domain.FileResponse
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationView
import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse
import pl.dorlelor.square.app.feature.sylano.documentpreview.SylanoDocumentPreviewContract
import pl.dorlelor.square.app.feature.sylano.facescanmanual.FaceScanManualScreen
import pl.dorlelor.square.app.feature.sylano.presentation.VerificationType
import pl.dorlelor.square.app.feature.sylano.presentation.VideoPathsCleaner
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse
import pl.dorlelor.square.app.feature.loginQr.scanner.LoginQrScannerPresenter
import pl.dorlelor.square.app.feature.migration.MigrationPresenter
import pl.dorlelor.square.app.feature.migration.MigrationRunner
import pl.dorlelor.square.app.feature.migration.MigrationScreen2
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsPresenter3
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.NavigationMapper
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopPresentation
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen2
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimeEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawer
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawerModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsScreen
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.feature.pdf.presentation.PdfViewerPresenter
import pl.dorlelor.square.app.feature.pdf.usecase.TransactionHistoryPdfUseCase
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker.NewCustomerProductPresenter
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker.ProductPickerScreen
import pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen.SelfieWelcomeScreen
import pl.dorlelor.square.app.feature.selfie.SelfieDependencies
import pl.dorlelor.square.app.feature.settings.language.LanguageDependencies
import pl.dorlelor.square.app.feature.settings.language.LanguageMode
import pl.dorlelor.square.app.feature.settings.language.LanguagePresenter
import pl.dorlelor.square.app.feature.splash.SplashActivationFactory
import pl.dorlelor.square.app.feature.splash.SplashDestinationState
import pl.dorlelor.square.app.feature.splash.SplashPresenter
import pl.dorlelor.square.app.feature.splash.SplashScreenContract
import pl.dorlelor.square.app.feature.splash.SplashStartScreenFactory
import pl.dorlelor.square.app.feature.start.presentation.StartPresenter
import pl.dorlelor.square.app.feature.start.presentation.StartScreenContract
import pl.dorlelor.square.app.feature.start.presentation.StartScreenViewModelImpl
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.tickets.presentation.activation.scanner.TicketScannerPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactivePresenter
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveScreen
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsViewModel
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketsDetailsEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.InactiveListPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.InactiveListScreen
import pl.dorlelor.square.app.feature.tickets.presentation.list.NavigatingListItemMapper
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListScreen
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListViewModel
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketPagesScreen
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketsEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketsPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.DeepLinkPurchaseScreen
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchasePresenter
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.TicketPurchasePresenter
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.TicketPurchaseScreen
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.TicketScannerScreen
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodPresentation
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodScreen
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodScreen
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationPresenter2 as UserActivationPresenter
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationPresenter as UserActivationView
import pl.dorlelor.square.app.feature.user.activation.presentation.pinblocade.PinBlockadePresenter
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter2
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenterImpl
import pl.dorlelor.square.app.feature.user.login.LoginCoordinator
import pl.dorlelor.square.app.feature.user.login.LoginState
import pl.dorlelor.square.app.feature.user.login.presentation.LoginPresenter
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Implements both the presentation factory contract and the refresher contract; the overrides
 * eventBroadcaster, refreshingEventsProvider and cacheRepository fill members of those contracts.
 * globalScope supplies nearly all dependencies. processAuthorizationScopeFactory supplies the
 * per-operation components used by createResultFactory. eventRepositoryFactory supplies the global
 * event bus used by the language, contact, ticket purchase and identity-verification
 * presentations.
 */
class AppPresentationFactory(
    private val globalScope: AppScope,
    private val processAuthorizationScopeFactory: ProcessAuthorizationComponentFactory,
    private val eventRepositoryFactory: EventBusProvider
) : PresentationFactory, PresentationRefresher {

    /**
     * Null until the first initExternalProcess call and never assigned null again in this class,
     * so once built the same flow serves every later selfie, authorization, verification, document
     * preview and order request. Methods that dereference it with !! throw NullPointerException if
     * called before that first initialization.
     */
    private var externalService: SylanoFlowFactory? = null

    /**
     * Read from globalScope once, when the factory is built, and kept for its lifetime; use cases
     * below come from this captured component, whereas resolveSelectValidationMethod reads
     * globalScope.sessionComponent again at call time.
     */
    private val commonScope: UseCaseFactory = globalScope.sessionComponent
    /**
     * Main component captured once; it supplies the repositories used by the presentations and the
     * cacheRepository exposed below.
     */
    private val repositoryScope: AppRepositoryFactory = globalScope.mainComponent
    /**
     * Event bus exposed through the contract, taken once from the session component; several
     * presentations instead call commonScope.getEventBus() again when they are built.
     */
    override val eventBroadcaster: CombinedEventsUseCase = commonScope.getEventBus()

    /**
     * One holder created together with the factory and exposed through the refresher contract for
     * the lifetime of this instance.
     */
    override val refreshingEventsProvider: RefreshingEventsHolder = createRefreshingEventsHolder()

    override val cacheRepository: CacheRepository = repositoryScope.cacheRepository

    /**
     * Built while this object is still being constructed, with this factory as its presentation
     * factory. createAuthorization delegates to it, so result actions, the ticket scanner, ticket
     * validation and the operation handlers all obtain their authorization through this one flow
     * object.
     */
    private val authorizationFlow = AuthorizationFactory(
        presentationFactory = this,
        repositoryFactory = repositoryScope,
    )
    /**
     * Pending-navigation service shared by the presentations built below; it is read from
     * globalScope once, while createScannerLoginPresentation reads globalScope.navigationService
     * again at call time.
     */
    val navigationService: PendingNavigationImpl = globalScope.navigationService
    /**
     * Runs navigation tasks in the app-wide coroutine scope, with this factory to build
     * destinations and the mobile profile repository taken from the main component; the system
     * router is wrapped in DecoratedRouter before it is handed over.
     */
    val navigationHandler = NavigationTaskHandler(
        scope = globalScope.appScope,
        profileRepository = globalScope.mainComponent.mobileProfileRepository,
        factory = this,
        router = DecoratedRouter(globalScope.systemDependencies.router)
    )
    /**
     * One login coordinator for the whole factory: the activation configuration, user activation
     * and login presentations all receive this same instance, so any state kept in it is seen by
     * all of them. It gets a child scope of globalScope, and the migration use case is requested
     * twice, once directly and once wrapped in a MigrationRunner.
     */
    private val loginFeature = LoginCoordinator(
        globalScope,
        commonScope.getEventBusRepository(),
        repositoryScope.translations,
        commonScope.createUserLoginUseCase(),
        globalScope.createChildScope(),
        commonScope.getMigrationUseCase(),
        repositoryScope.mobileProfileRepository,
        MigrationRunner(commonScope.getMigrationUseCase())
    )
    /**
     * Dispatched to the global notification service in init and also handed to the ticket purchase
     * presentation, so both refer to the same handler object.
     */
    private val globalNotificationHandler = GlobalNotificationHandler()

    init {
        // Property initializers run in declaration order before this block, so the handler already
        // exists when it is dispatched; this happens once per factory instance.
        globalScope.globalNotificationService.dispatch(globalNotificationHandler)
    }

    // Creates the identity verification flow once; later calls keep the existing one.
    fun initExternalProcess() {
        // Makes the method idempotent: the first call builds the redirect handler and the flow,
        // and later calls do nothing, even when a product has already been set on the existing
        // flow.
        if (externalService == null) {
            SquareLogger.info("indent process initialized")
            val sylanoNetworking = globalScope.mainComponent.sylanoNetworking
            val externalServiceRepository = globalScope.externalLinkProvider
            // The same global event bus goes both to the redirect handler and to the flow.
            val eventBusRepository = eventRepositoryFactory.getGlobalEventBus()
            // The cleaner is given the platform secure storage from the system dependencies.
            val sylanoPathsCleaner = VideoPathsCleaner(globalScope.systemDependencies.secureStorage())

            // The code verifier is a lambda, not a value: at this point externalService is still
            // null, so the hash is read later, at call time, from the flow assigned below. Called
            // before that assignment, the lambda would return null.
            val sylanoInteractionManager = SylanoRedirectHandler(
                codeVerifier = { externalService?.sessionHash },
                redirectHandler = PresentationRedirectHandler(
                    this,
                    externalServiceRepository,
                    ExternalServicePresentationModel.ProcessType.ConfirmProcess,
                    eventBusRepository
                ),
                externalServiceConstProvider = externalServiceRepository,
                orderNewProductByNewClientFactory = this,
                publicIndenttRepository = globalScope.mainComponent.sylanoRepository
            )

            // The flow receives this factory as its new-product order factory and
            // createResultFactory as a function reference, so the results it produces use the same
            // per-operation authorization components as the rest of the app.
            externalService = SylanoFlowFactory(
                sylanoVideoPathsCleaner = sylanoPathsCleaner,
                externalServiceConstProvider = externalServiceRepository,
                useCaseFactory = commonScope,
                redirectHandler = sylanoInteractionManager,
                eventRepository = eventBusRepository,
                permissionService = globalScope.permissionManager,
                permissionController = globalScope.systemDependencies.permissionRequester,
                orderNewProductByNewClientFactory = this,
                sylanoNetworking = sylanoNetworking,
                createResultFactory = this::createResultFactory
            )
        }
    }

    /**
     * Each call builds a new details view model; this factory is passed in two roles, as the
     * general presentation factory and as the purchased-ticket factory.
     */
    override fun createTicketsDetailsPresentation(entryModel: TicketsDetailsEntryModel): TicketDetailsScreen {
        return TicketDetailsViewModel(
            entryModel = entryModel,
            presentationFactory = this,
            ticketsListRepository = repositoryScope.ticketsRepository,
            wasTicketsSelectValidationMethodDrawerShownUseCase = commonScope.getValidationMethodUseCase(),
            ticketsPurchasedPresentationFactory = this,
        )
    }

    /**
     * Converts the document file data with the given request type into a PdfSource and delegates
     * to the PdfSource overload with no footer.
     */
    override fun createPdfReaderPresentation(documentPath: DocumentFileData, type: FileRequest.FileRequestType): PdfView {
        return createPdfReaderPresentation(documentPath.toPdfFile(type), null)
    }

    /**
     * A PDF use case is created for the given source on each call and handed to the viewer
     * together with the optional footer.
     */
    override fun createPdfReaderPresentation(request: PdfSource, footer: RichText?): PdfView {
        return PdfViewerPresenter(commonScope.createPdfUseCase(request), footer)
    }

    /**
     * Forwards to the identity flow, which must already exist. The next-presentation callback is
     * wrapped so that a null result throws NullPointerException. selfieOperation is cast without a
     * check to a suspend function returning SylanoSessionBase, so callers must pass a function of
     * that shape.
     */
    override fun createSelfiePresentation(
        canSkip: Boolean, nextPresentation: (Any?) -> Any?, selfieOperation: (Any?) -> Any?,
    ): SelfieDependencies = externalService!!.createSelfiePresentation(canSkip, { nextPresentation(it)!! }, @Suppress("UNCHECKED_CAST") (selfieOperation as suspend () -> SylanoSessionBase))

    override fun createAnnouncementPresentation(): AnnouncementScreen {
        // Needs only the permission manager from the global scope.
        return AnnouncementPresenter(globalScope.permissionManager)
    }

    override fun createResultActionPresentation(): ProcessResultPresenter {
        // Each call pairs a new result-action presenter with an authorization taken from
        // createAuthorization.
        return ResultActionPresenter(createAuthorization())
    }

    override fun createAuthorizationPresentation(): ProcessResultPresenter {
        // The identity flow builds the presenter around the authorization; requires
        // initExternalProcess to have run.
        return externalService!!.createAuthorizationPresentation(createAuthorization())
    }

    override fun createAuthorizationPresentationForWidget(header: RichText): ProcessResultPresenter {
        // The widget variant builds a pin-blockade presenter from the header alone, with no
        // authorization handler.
        return PinBlockadePresenter(header)
    }

    override fun createLanguagePresentation(): LanguageDependencies {
        // The language presenter runs in event mode, with the global event bus and the language
        // repository forming the mode; the same repository is also passed on its own.
        return LanguagePresenter(
            mode = LanguageMode.EventMode(eventRepositoryFactory.getGlobalEventBus(), repositoryScope.languageRepository),
            languageService = globalScope.languageService,
            languageRepository = repositoryScope.languageRepository,
        )
    }

    override fun createContactDashboardPresentation(): DashboardView {
        // Builds the logged-out contact dashboard from the configured app version, the shared
        // navigation service and the global event bus.
        return NotLoggedInDashboardPresentation(
            appVersion = globalScope.configuration.appVersion,
            presentationFactory = this,
            navigationService = navigationService,
            fastContactInfoSkeletonRepository = repositoryScope.contactDashboardRepository,
            mobileProfileRepository = repositoryScope.mobileProfileRepository,
            eventRepository = eventRepositoryFactory.getGlobalEventBus(),
            startRepository = repositoryScope.startDataRepository
        )
    }

    override fun createFaqCategoryDetailsPresentation(
        category: FaqListResponse.Category,
        preselectedQuestion: FaqListResponse.Question,
    ): FaqDetailsView {
        // The presentation takes the preselected question before the category, the reverse of this
        // method's parameter order.
        return FaqListPresentation(preselectedQuestion, category, this)
    }

    override fun createSelfieWelcomePresentation(
        sylanoServiceDataResponse: SylanoServiceDataResponse,
        livenessChallanges: LivenessChallengesResponse,
        hash: String,
    ): SelfieWelcomeScreen {
        // Arguments reach the flow in a different order than they arrive: liveness challenges
        // first, then service data, then the hash. Requires the flow to exist.
        return externalService!!.startSelfieProcess(livenessChallanges, sylanoServiceDataResponse, hash)
    }

    override fun createProfileActivationPresentation(activationStepContainer: ActivationState): ActivationView {
        // Passes this factory twice, in two factory roles. It calls createMobileProfileRepository
        // rather than reading the shared mobileProfileRepository property used by most other
        // presentations here. The activation state is passed in as given.
        return ActivationPresenter(
            this,
            commonScope.createLoginTranslationUseCase(globalScope.mainComponent.translations),
            repositoryScope.hapticFeedbackRepository,
            globalScope.productApi,
            globalScope.authApi,
            globalScope.paymentApi,
            globalScope.biometricService,
            repositoryScope.createMobileProfileRepository(),
            globalScope.deviceApi,
            globalScope.systemDependencies.dateTimeProvider,
            activationStepContainer,
            repositoryScope.confirmationsRepository,
            commonScope.getConfirmationUseCase(),
            globalScope.appScope,
            repositoryScope.behaviourRepository,
            this,
            globalScope.systemDependencies.deviceInformation,
            repositoryScope.createApplicationUpdateClientRepository(),
        )
    }

    /**
     * The configuration screen receives the shared login coordinator as its user profile factory,
     * so it works on the same coordinator as the login and user activation screens.
     */
    override fun createActivationConfigurationPresentation(
        activationStepContainer: ActivationState,
    ): ActivationConfigurationView = ActivationConfigurationPresenter(
        activationProfileStepContainer = activationStepContainer,
        userProfileFactory = loginFeature,
        biometricService = globalScope.biometricService,
        profileActivationPresentationFactory = this,
        mobileProfileRepository = repositoryScope.mobileProfileRepository,
    )

    /**
     * Also receives the shared coordinator; its check-device argument is the login translation use
     * case built from the main component translations, the same call used for ActivationPresenter.
     */
    override fun createUserActivationPresentation(): UserActivationView = UserActivationPresenter(
        userProfileFactory = loginFeature,
        temporaryLoginRepository = commonScope.getTemporaryLoginRepository(),
        checkDeviceUseCase = commonScope.createLoginTranslationUseCase(globalScope.mainComponent.translations),
        setMobilePinAndPasswordUseCase = commonScope.createLoginUseCase(),
        confirmSetMobilePinAndPasswordUseCase = commonScope.createLoginAlternativeUseCase(),
        mobileProfileRepository = repositoryScope.mobileProfileRepository,
    )

    fun createEncouragementMessagePresentation(): EncouragementContract {
        // Built on the shared navigation service and mobile profile repository; this is a plain
        // method, not one of the contract overrides.
        return EncouragementViewModel(this, repositoryScope.mobileProfileRepository, navigationService)
    }

    override fun createPdfReaderPresentation(document: FileResponse, footer: RichText?): PdfView {
        // Same viewer as the other PDF overloads, fed by a use case built from an already fetched
        // file response.
        return PdfViewerPresenter(commonScope.createPdfFileUseCase(document), footer)
    }

    override fun createFaqListPresentation(segment: UserSegment?): FaqListPresenter {
        // A null segment is passed through unchanged; the FaqListPresenter2 instance is returned
        // under the FaqListPresenter type.
        return FaqListPresenter2(
            this,
            repositoryScope.faqRepository,
            segment
        )
    }

    override fun createCardBlockingPresentation(): CardBlockingPresenter {
        // Needs only the shared navigation service.
        return CardBlockingPresenter(navigationService)
    }

    override fun createMandatoryUpdatePresentation(): MandatoryUpdateScreen {
        // Reads only the store and content repositories; unlike the optional update, it gets no
        // update use case.
        return MandatoryUpdatePresenter(
            repositoryScope.appStoreRepository,
            repositoryScope.contentRepository
        )
    }

    override fun createOptionalUpdatePresentation(): OptionalUpdateScreen {
        // Adds the update-application use case to the same store and content repositories used by
        // the mandatory update.
        return OptionalUpdatePresenter(
            repositoryScope.appStoreRepository,
            repositoryScope.contentRepository,
            commonScope.createUpdateApplicationUseCase()
        )
    }

    override fun createMigrationPresentation(): MigrationScreen2 {
        // Takes the migration runner from the session component, not the MigrationRunner instance
        // built for loginFeature.
        return MigrationPresenter(
            repositoryScope.mobileProfileRepository,
            commonScope.getMigrationRunner(),
            this,
            commonScope.getStartDomainUseCase()
        )
    }

    /**
     * Creates a process-authorization component for the operation type on each call and pairs its
     * processAuthorization with an authorization from createAuthorization. Several presentations
     * receive this method as a function (this::createResultFactory or a lambda), so every call
     * they make builds its own component. For example, the parking stop details call it with
     * FeatureAction.ParkingAction.Stop.
     */
    fun createResultFactory(operationType: OperationType): AuthorizationResultFactory {
        return AuthorizationResultFactory(
            processAuthorizationScopeFactory.createComponent(operationType).processAuthorization(),
            createAuthorization()
        )
    }

    /**
     * The pages presenter is built from the entry model, with this factory to open the individual
     * pages.
     */
    override fun createTicketsPagesPresentation(entryModel: TicketsEntryModel): TicketPagesScreen = TicketsPresenter(
        entryModel = entryModel,
        presentationFactory = this,
    )

    override fun createFaqQuestionDetailsPresentation(question: FaqListResponse.Question): FaqDetailsPresenter {
        return FaqDetailsPresentation(
            navigationService = navigationService,
            question = question,
            faqRepository = repositoryScope.faqRepository,
            pdfReaderPresentationFactory = this
        )
    }

    override fun createTicketsScannerPresentation(mode: ValidationMode): TicketScannerScreen {
        // The scanner gets this factory both as its presentation factory and, through
        // this::createResultFactory, as the source of per-operation result factories, plus the
        // validation mode and the ticket purchase and event bus use cases from the session
        // component.
        return TicketScannerPresenter(globalScope.permissionManager, globalScope.systemDependencies.dateTimeProvider, mode, repositoryScope.ticketsRepository, createAuthorization(), this, this::createResultFactory, commonScope.getTicketPurchaseUseCase(), commonScope.getEventBusRepository())
    }

    /**
     * Positional arguments: this factory twice in two factory roles, the ticket and the optional
     * preselected ticket, createResultFactory as a reference, and the optional flow timer last.
     * Null values for input or preselected are passed through unchanged.
     */
    override fun createTicketsPurchaseDetailsPresentation(
        ticket: Ticket,
        input: FlowTimer?,
        preselected: PurchasedTickets.Ticket?,
    ): TicketPurchaseScreen = TicketPurchasePresenter(
        this,
        this,
        repositoryScope.ticketsRepository,
        ticket,
        preselected,
        globalScope.systemDependencies.dateTimeProvider,
        this::createResultFactory,
        commonScope.getTicketPurchaseUseCase(),
        repositoryScope.countdownTimerRepository,
        eventRepositoryFactory.getGlobalEventBus(),
        commonScope.getValidationMethodUseCase(),
        input
    )

    /**
     * Wraps the confirm action in a start presenter returned under the process-result type.
     */
    fun createConfirmInteractionPresentation(action: OnConfirmInteraction): ProcessResultPresenter =
        StartPresenter(action)

    /**
     * Validation gets its own authorization handler from createAuthorization and emits events
     * through the session event bus repository.
     */
    override fun createTicketsValidationPresentation(
        ticket: PurchasedTickets.Ticket,
        proceedVariant: TicketsValidationContract.ProceedVariant,
    ): TicketsValidationContract =
        TicketsValidationPresenter(
            ticket = ticket,
            ticketsRepository = repositoryScope.ticketsRepository,
            eventEmitUseCase = commonScope.getEventBusRepository(),
            processResultActionHandler = createAuthorization(),
            proceedVariant = proceedVariant
        )

    /**
     * continueBuy and mode go straight to the presenter; resolveSelectValidationMethod computes
     * continueBuy before calling this method.
     */
    override fun createTicketsSelectValidationMethodPresentation(continueBuy: Boolean, mode: ValidationMode): SelectValidationMethodScreen =
        SelectValidationMethodPresenter(this, mode, continueBuy)

    override fun createSylanoPresentation(sylanoVerificationType: VerificationType, modifier: Double): IdentityVerificationView {
        // Requires the identity flow to exist; the verification type and modifier go to it
        // unchanged.
        return externalService!!.createSylanoVerificationPresentation(sylanoVerificationType, modifier)
    }

    override fun createSylanoChallengePresentation(modifier: Double): IdentityVerificationView {
        // The default verification uses only the modifier; requires the flow.
        return externalService!!.createDefaultSylanoVerification(modifier)
    }

    override fun createFaceScanManualPresentation(): FaceScanManualScreen {
        // Requires the identity flow to exist.
        return externalService!!.createFaceScanManual()
    }

    override fun createExternalPresentation(newCustomerProduct: NewCustomerProduct): ExternalScreen {
        initExternalProcess() // on first init process
        // The ?. never skips here because initExternalProcess has just run. The product is set
        // before the presentation is created. Repeated calls reuse the same flow and start the
        // given product on it.
        externalService?.newCustomerProduct = newCustomerProduct
        return externalService!!.createExternalPresentation(newCustomerProduct)
    }

    override fun createProductPickerPresentation(products: List<NewCustomerProduct>): ProductPickerScreen {
        // Clears the product held by the identity flow, which recreateExternalService later checks
        // through newCustomerProduct. The call is skipped when the flow was never created.
        externalService?.newCustomerProduct = null
        // The presenter receives the product list and this factory.
        return NewCustomerProductPresenter(this, products)
    }

    override fun recreateExternalServicePresentation(consentId: String?): ExternalScreen {
        // Precondition: both the flow and a product on it must exist, otherwise require throws
        // IllegalArgumentException with this message. Because createProductPickerPresentation
        // clears the product, recreating right after opening the picker fails until
        // createExternalPresentation sets a product again.
        require(externalService?.newCustomerProduct != null) { "You can recreate External service only when previous exists " }
        // The stored product is reused and the consent id, which may be null, is passed through.
        return externalService!!.createOrderPresentation(externalService?.newCustomerProduct!!, consentId)
    }

    override fun createDocumentPreviewPresentation(completed: Boolean, imageByteArray: ByteArray, defaultOverlay: Double): SylanoDocumentPreviewContract {
        // The image bytes and overlay value go to the flow unchanged; requires the flow.
        return externalService!!.createDocumentPreview(completed, imageByteArray, defaultOverlay)
    }

    override fun createTicketsSelectExtendMethodPresentation(params: SelectExtendMethodEntryModel): SelectExtendMethodScreen =
        SelectExtendMethodPresentation(this, entryModel = params)

    /**
     * Uses the same globalNotificationHandler that init dispatched and passes this factory twice;
     * deep-link data, preselected ticket and flow timer may all be null.
     */
    override fun createTicketsPurchasePresentation(
        deepLinkData: String?,
        input: FlowTimer?,
        preselectedTicket: PurchasedTickets.Ticket?,
    ): DeepLinkPurchaseScreen = PurchasePresenter(
        repositoryScope.ticketsRepository,
        globalScope.systemDependencies.locationProvider,
        globalScope.permissionManager,
        deepLinkData,
        preselectedTicket,
        globalNotificationHandler,
        commonScope.getEventBus(),
        commonScope.getTicketPurchaseBaseUseCase(),
        this,
        this,
        input
    )

    override fun createTicketsListPresentation(status: TicketStatus): TicketsListScreen {
        // Built through refreshPresentation with the status as its parameter; the view model takes
        // its status from the lambda's parameter rather than from the captured method argument.
        return refreshPresentation(status) { parameter ->
            TicketsListViewModel(
                presentationFactory = this@AppPresentationFactory,
                dateTimeProvider = globalScope.systemDependencies.dateTimeProvider,
                ticketsListUseCase = commonScope.getTicketListUseCase(),
                fileRepository = repositoryScope.pdfRepository,
                sessionActionHandler = NavigatingListItemMapper(this@AppPresentationFactory, navigationService),
                userSettingsRepository = repositoryScope.userSettingsRepository,
                eventEmitUseCase = commonScope.getEventBusRepository(),
                wasTicketsSelectValidationMethodDrawerShownUseCase = commonScope.getValidationMethodUseCase(),
                ticketsListRepository = repositoryScope.ticketsRepository,
                status = parameter,
                presentationRefresher = this
            )
        }
    }

    override fun createAuthorizationPresentation(
        operationType: OperationType,
        operationStatus: ConfirmationResult.CompletedResult,
    ): ProcessResultPresenter {
        // Same handler type as createTicketsAuthorizationPresentation, which differs only in
        // taking a ticket action type.
        return AuthorizationOperationHandler(operationType, operationStatus, createAuthorization())
    }

    override fun createPdfReaderPresentation(fileRequest: FileRequest, footer: RichText?): PdfView {
        // A third PDF source kind: the file request is turned into a use case by the session
        // component.
        return PdfViewerPresenter(commonScope.createPdfRequestUseCase(fileRequest), footer)
    }

    /**
     * The transaction history use case is built here directly from the PDF repository rather than
     * through the session component; the title takes the footer position.
     */
    override fun createPdfReaderFromHistoryPresentation(request: TransactionHistoryRequest, title: RichText?): PdfView =
        PdfViewerPresenter(TransactionHistoryPdfUseCase(request, repositoryScope.pdfRepository), title)

    /**
     * A plain model: entry model, callbacks and view mode go in unchanged, with no dependencies
     * from the scopes.
     */
    override fun createParkingTimePickerDrawerPresentation(
        entryModel: ParkingTimeEntryModel,
        onDismiss: () -> Unit,
        onConfirm: (LocalDateTime) -> Unit,
        viewMode: ParkingTimePickerDrawerModel.ViewMode,
    ): ParkingTimePickerDrawer = ParkingTimePickerDrawerModel(entryModel, onDismiss, onConfirm, viewMode)

    override fun createTicketsInactiveListPresentation(
        inactiveTickets: List<PurchasedTickets.Ticket>,
        preselectedCity: PurchasedTickets.City?,
    ): InactiveListScreen =
        InactiveListPresenter(
            inactiveTickets = inactiveTickets,
            city = preselectedCity,
            presentationFactory = this,
            wasTicketsSelectValidationMethodDrawerShownUseCase = commonScope.getValidationMethodUseCase()
        )

    override fun createTicketsChooseInactivePresentation(params: ChooseInactiveEntryModel): ChooseInactiveScreen =
        ChooseInactivePresenter(this, params)

    override fun createWelcomeScreenPresentation(
        title: String?,
        list: List<NewCustomerProduct>?,
        functionalities: AppInfoResponse.Functionalities,
    ): WelcomeScreenPresenter =
        WelcomeScreenPresenter2(
            globalScope.configuration,
            title,
            list,
            globalScope.languageService,
            repositoryScope.languageRepository,
            this,
            this,
            this,
            this,
            functionalities,
        )

    override fun createBlikTransactionPresentation(params: BlikTransactionEntryModel): BlikTransactionScreen =
        BlikTransactionPresenter(
            params,
            false,
            repositoryScope.blikRepository,
            commonScope.getBlikPaymentUseCase(),
            this,
            { createResultFactory(it) },
            commonScope.getEventBusRepository(),
            globalScope.transactionManager,
            globalScope.systemDependencies.dateTimeProvider,
        )

    /**
     * Delegates to the single authorization flow built at construction; every caller of
     * createAuthorization goes through it.
     */
    fun createAuthorization() = authorizationFlow.createAuthorizationPresenter()

    fun createScannerLoginPresentation(): LoginScannerPresenter {
        // Reads the permission manager, navigation service and QR repository from globalScope at
        // call time, not from the fields above; the final false is a fixed argument.
        val permissionObserver = globalScope.permissionManager
        val pendingNavigation = globalScope.navigationService
        val loginQrProcessingRepository = globalScope.mainComponent.loginQrRepository
        return LoginQrScannerPresenter(pendingNavigation, loginQrProcessingRepository, permissionObserver, false)
    }

    fun createStartPresentation(): StartScreenContract {
        // The start view model receives this factory, the shared navigation service, the parking
        // repository and two use cases from the session component.
        return StartScreenViewModelImpl(
            loadStartScreenStateUseCase = commonScope.getStartDomainUseCase(),
            doNotShowAvailableFundsEncouragementUseCase = commonScope.getStartDataUseCase(),
            repository = repositoryScope.startDefaultRepository,
            appPresentationFactory = this,
            dateTimeProvider = globalScope.systemDependencies.dateTimeProvider,
            eventBroadcastUseCase = commonScope.getEventBus(),
            navigationService = navigationService,
            parkingRepository = repositoryScope.parkingRepository
        )
    }

    override fun createBlikDashboardPresentation(): DashboardScreen {
        // Dependencies are gathered inside the builder block, so each time refreshPresentation
        // runs the block, the use cases are requested again from the session component.
        return refreshPresentation {
            val blikRepository = repositoryScope.blikRepository
            val blikInitUseCase = commonScope.getBlikInitUseCase()
            val transactionManager = globalScope.transactionManager
            // The copy-result handler wraps the BLIK pay use case and becomes the dashboard's
            // action handler.
            val ticketCopyResultHandler = TicketCopyResultHandler(commonScope.getBlikPayUseCase())
            val dateTimeProvider = globalScope.systemDependencies.dateTimeProvider
            val eventBusRepository = commonScope.getEventBusRepository()
            LoggedOutDashboardPresenter(
                blikActionHandler = ticketCopyResultHandler,
                eventEmitUseCase = eventBusRepository,
                presentationRefresher = this,
                transactionService = transactionManager,
                blikPresentationFactory = this@AppPresentationFactory,
                dateTimeProvider = dateTimeProvider,
                blikTicketRepository = blikRepository,
                blikTicketUseCase = blikInitUseCase,
                resultFactory = { createResultFactory(it) }
            )
        }
    }

    override fun createAtmsDashboardPresentation(): AtmsDashboardScreen {
        val locationProvider = globalScope.systemDependencies.locationProvider
        val platformServices = globalScope.systemDependencies.platformServices
        val dictionariesRepository = repositoryScope.dictionariesRepository
        val atmsRepository = repositoryScope.atmsRepository
        val dateTimeProvider = globalScope.systemDependencies.dateTimeProvider
        val permissionObserver = globalScope.permissionManager
        // Unlike the refreshed dashboards, this one is built directly, with no refreshPresentation
        // wrapper.
        return AtmsDashboardPresenter(
            locationProvider,
            platformServices,
            permissionObserver,
            this,
            dictionariesRepository,
            atmsRepository,
            dateTimeProvider
        )
    }

    override fun createParkingStartAndStopDetailsPresentation(
        initialData: StartAndStopDetailsEntryModel,
    ): StartAndStopDetailsScreen = StartAndStopDetailsPresenter(
        initialData,
        repositoryScope.parkingRepository,
        { createResultFactory(FeatureAction.ParkingAction.Stop) },
        false,
        globalScope.systemDependencies.dateTimeProvider
    )

    override fun createDetailsParkingPresentation(parkingCheckResponse: CheckCurrentParkingResponse?): ParkingDetailsScreen {
        // Built through refreshPresentation without a parameter, so every run of the block uses
        // the parkingCheckResponse captured from this call.
        return refreshPresentation {
            val parkingRepository = repositoryScope.parkingRepository
            // The formatter is referred to by name and not constructed here.
            val formatter = UpperCaseVehicleFormatter
            val dateTimeProvider = globalScope.systemDependencies.dateTimeProvider
            // isActive is fixed to false here (no session: a parking ended before login). A null
            // parkingCheckResponse is passed through unchanged.
            ParkingDetailsPresenter3(
                resultFactory = { createResultFactory(it) },
                presentationFactory = this@AppPresentationFactory,
                repository = parkingRepository,
                currentParking = parkingCheckResponse,
                licensePlateFormatter = formatter,
                presentationRefresher = this,
                dateTimeProvider = dateTimeProvider,
                isActive = false
            )
        }
    }

    override fun createStartAndStopPresentation(status: ParkingStatus): StartAndStopScreen2 {
        // The status comes from the builder's parameter. A NavigationMapper combines this factory
        // with the shared navigation service to handle the screen's actions.
        return refreshPresentation(status) { parameter ->
            val parkingRepository = repositoryScope.parkingRepository
            val navigationMapper = NavigationMapper(this@AppPresentationFactory, navigationService)
            // Also built with isEnabled = false. The factory is passed both as presentation
            // and as announcement factory.
            StartAndStopPresentation(
                parkingRepository = parkingRepository,
                presentationFactory = this@AppPresentationFactory,
                actionHandler = navigationMapper,
                presentationRefresher = this,
                status = parameter,
                isEnabled = false,
                geolocationProvider = globalScope.systemDependencies.locationProvider,
                dateTimeProvider = globalScope.systemDependencies.dateTimeProvider,
                permissionService = globalScope.permissionManager,
                announcementPresentationFactory = this@AppPresentationFactory,
                getParkingServiceStatusUseCase = commonScope.getParkingUseCase(),
                eventBroadcast = commonScope.getEventBus(),
                eventEmitUseCase = commonScope.getEventBusRepository(),
            )
        }
    }

    fun createBlockadePresentation(blockadeReason: BlockadeReason): BlockadePresenter {
        // Built from the blockade reason alone.
        return BlockadePresenterImpl(blockadeReason)
    }

    override fun createTicketsAuthorizationPresentation(
        operationType: FeatureAction.TicketAction,
        operationResult: ConfirmationResult.CompletedResult,
    ): ProcessResultPresenter {
        // Same handler as the general authorization variant, typed to ticket actions.
        return AuthorizationOperationHandler(operationType, operationResult, createAuthorization())
    }

    /**
     * Both arguments default to null, which gives the plain login that
     * createDefaultLoginPresentation returns. The coordinator is the shared loginFeature, and
     * createMobileProfileRepository is called next to the shared mobileProfileRepository.
     */
    fun createLoginPresentation(data: PushData.Event? = null, extraExitFlow: LoginState? = null,
    ): LoginView = LoginPresenter(
        repositoryScope.mobileProfileRepository,
        globalScope.systemDependencies.feedbackGenerator(),
        globalScope.biometricService,
        repositoryScope.createMobileProfileRepository(),
        loginFeature,
        data,
        commonScope.getMigrationUseCase(),
        extraExitFlow,
        navigationService
    )

    /**
     * Returns AppUtils.platform on each get call; it is the result supplier handed to the
     * permission presenter.
     */
    private object DefaultResultSupplier : ValueSupplier<Platform> {
        override fun get(): Platform = AppUtils.platform
    }

    fun createBankingUnavailablePresentation(
        data: BankingUnavailableData
    ): BankingUnavailableScreen = BankingUnavailablePresenter(data)

    override fun createPermissionPresentation(
        continueLaunchDestination: SplashDestinationState.Destination,
    ): PermissionView {
        val permissionRequester = globalScope.systemDependencies.permissionRequester
        val resultSupplier = DefaultResultSupplier
        // The permission presenter gets the splash destination unchanged, the system permission
        // requester and the platform supplier.
        return PermissionPresenter(continueLaunchDestination, permissionRequester, resultSupplier)
    }

    override fun createCredentialsRecoveryPresentation(processType: CredentialsRecoveryProcessType): CredentialsRecoveryPresenter {
        return CredentialsRecoveryPresenter(processType)
    }

    /** The plain login (no push event, no extra exit flow), as the BLIK encouragement opens it. */
    fun createDefaultLoginPresentation(): LoginView = createLoginPresentation()

    fun createBlikLoginEncouragePresentation(): EncourageLoginScreen {
        // Gets this factory and the shared navigation service.
        return EncourageLoginPresenter(this, navigationService)
    }

    fun createNotLoggedInMessagePresentation(): NotLoggedInCreateMessageView {
        // The trailing lambda always requests the result factory for
        // FeatureAction.ContactMessage.Close.
        return CreateMessagePresenter(repositoryScope.contactMessagesRepository) {
            createResultFactory(FeatureAction.ContactMessage.Close)
        }
    }

    fun createSplash(deepLink: String?): SplashScreenContract {
        // The splash gets activation and start holder factories that wrap this factory, the
        // migration runner and migration use case from the session component, and the deep link as
        // quick action data, which may be null.
        return SplashPresenter(
            repositoryScope.mobileProfileRepository,
            this,
            commonScope.getStartDomainUseCase(),
            commonScope.createCheckUpdateUseCase(),
            globalScope.permissionManager,
            deviceInformation = globalScope.systemDependencies.deviceInformation,
            profileActivationPresentationHolderFactory = SplashActivationFactory(this),
            startPresentationHolderFactory = SplashStartScreenFactory(this, navigationService),
            quickActionData = deepLink,
            migrateLegacyAppProfilesUseCase = commonScope.getMigrationRunner(),
            checkMigrationUseCase = commonScope.getMigrationUseCase(),
            languageService = globalScope.languageService
        )
    }

    override suspend fun resolveSelectValidationMethod(mode: ValidationMode): SelectValidationMethodScreen {
        // Suspends while the validation method use case runs. It reads
        // globalScope.sessionComponent at call time rather than the captured commonScope, and the
        // result becomes continueBuy for the selection screen built by
        // createTicketsSelectValidationMethodPresentation.
        return createTicketsSelectValidationMethodPresentation(
            continueBuy = globalScope.sessionComponent.getValidationMethodUseCase().execute(),
            mode = mode
        )
    }
}
