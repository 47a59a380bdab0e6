package pl.dorlelor.square.app.di

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.eventbus.CombinedEventsUseCase
import pl.dorlelor.square.app.common.navigation.handler.NavigationTaskHandler
import pl.dorlelor.square.app.common.navigation.service.PendingNavigationImpl
import pl.dorlelor.square.app.common.presentation.factory.PresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.refresher.createRefreshingEventsHolder
import pl.dorlelor.square.app.common.util.formatter.VehicleFormatter
import pl.dorlelor.square.app.common.util.timer.Timer
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponentFactory
import pl.dorlelor.square.app.di.util.PresentationRefresher
import pl.dorlelor.square.app.feature.activation.ActivationPresenter
import pl.dorlelor.square.app.feature.activation.ActivationStepContainer
import pl.dorlelor.square.app.feature.activation.ActivationView
import pl.dorlelor.square.app.feature.activation.authorization.ResultActionPresenter
import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfigurationPresenter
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
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqCategoryDetailsPresentation
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsPresentation
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsPresenter
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsView
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListScreen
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
import pl.dorlelor.square.app.feature.migration.MigrationScreen
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.details.ParkingDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.NavigationMapper
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopPresenter
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimeEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawerContract
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawerModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsEntryModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsScreen
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.feature.pdf.presentation.PdfViewerPresenter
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
import pl.dorlelor.square.app.feature.splash.SplashScreenPresenter
import pl.dorlelor.square.app.feature.splash.SplashStartScreenFactory
import pl.dorlelor.square.app.feature.start.presentation.StartPresenter
import pl.dorlelor.square.app.feature.start.presentation.StartScreenContract
import pl.dorlelor.square.app.feature.start.presentation.StartScreenViewModelImpl
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.tickets.presentation.activation.scanner.TicketScannerPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveTicketEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveTicketPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveTicketScreen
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
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationScreen
import pl.dorlelor.square.app.feature.user.activation.presentation.UserActivationPresenter
import pl.dorlelor.square.app.feature.user.activation.presentation.UserActivationView
import pl.dorlelor.square.app.feature.user.activation.presentation.pinblocade.PinBlockadePresenter
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadeScreen
import pl.dorlelor.square.app.feature.user.login.LoginCoordinator
import pl.dorlelor.square.app.feature.user.login.LoginState
import pl.dorlelor.square.app.feature.user.login.presentation.LoginPresenter
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier

class AppPresentationFactory(
    private val globalScope: AppScope,
    private val processAuthorizationScopeFactory: ProcessAuthorizationComponentFactory,
    private val eventRepositoryFactory: EventBusProvider
) : PresentationFactory, PresentationRefresher {

    /**
     * Null until initExternalProcess or createExternalService runs. Methods that call it with !!
     * need one of those first. The ?. calls do nothing while it is null.
     */
    private var externalService: SylanoFlowFactory? = null

    /**
     * Property initializers run in declaration order. commonScope and repositoryScope must stay
     * above every property that reads them, such as eventBroadcaster and cacheRepository.
     */
    private val commonScope: UseCaseFactory = globalScope.sessionComponent
    private val repositoryScope: AppRepositoryFactory = globalScope.mainComponent
    override val eventBroadcaster: CombinedEventsUseCase = commonScope.eventBus

    /**
     * Created for this factory rather than taken from globalScope.
     */
    override val refreshingEventsProvider: RefreshingEventsHolder = createRefreshingEventsHolder()

    override val cacheRepository: CacheRepository = repositoryScope.cacheRepository

    /**
     * Receives this while the constructor is still running. Properties declared after this one,
     * such as navigationService, navigationHandler and loginFeature, are not yet assigned when
     * this initializer runs.
     */
    private val authorizationFlow = AuthorizationFactory(
        systemDependencies = this,
        repositoryFactory = repositoryScope,
    )
    /**
     * Captured once at construction from globalScope. Most presenters here receive this field,
     * while createLoginScanner reads globalScope.navigationService again.
     */
    val navigationService: PendingNavigationImpl = globalScope.navigationService
    /**
     * Runs on globalScope.coroutineScope and, like authorizationFlow, receives this during
     * construction.
     */
    val navigationHandler = NavigationTaskHandler(
        scope = globalScope.coroutineScope,
        mobileProfileRepository = globalScope.mainComponent.mobileProfileRepository,
        systemDependencies = this,
        router = DecoratedRouter(globalScope.systemDependencies.router)
    )
    /**
     * One coordinator shared by createActivationConfiguration, createUserActivation and
     * createLogin, so those screens work against the same instance rather than separate copies.
     */
    private val loginFeature = LoginCoordinator(
        globalScope,
        commonScope.eventBusRepository,
        repositoryScope.translationsRepository,
        commonScope.presentationUseCase,
        globalScope.sessionScopeFactory,
        commonScope.checkMigrationUseCase,
        repositoryScope.mobileProfileRepository,
        MigrationRunner(commonScope.checkMigrationUseCase)
    )
    /**
     * A single instance for the factory's lifetime; see the registration in init.
     */
    private val globalNotificationHandler = GlobalNotificationHandler()

    init {
        // Registered once per factory instance. The same handler object is later passed to
        // createDeepLinkTicketPurchase, so purchase screens use the instance the global bus
        // already delivers to.
        globalScope.eventBusRepository.register(globalNotificationHandler)
    }

    // Creates the identity verification flow once; later calls keep the existing one.
    fun initExternalProcess() {
        if (externalService == null) {
            SquareLogger.info("indent process initialized")
            val sylanoNetworking = globalScope.mainComponent.sylanoNetworking
            val externalServiceRepository = globalScope.externalRepository
            // The identity flow uses the bus from eventRepositoryFactory, not
            // commonScope.eventBusRepository.
            val eventBusRepository = eventRepositoryFactory.eventBus
            // The cleaner works on the platform file storage and is passed to the flow as its
            // filePathBus.
            val sylanoPathsCleaner = VideoPathsCleaner(globalScope.systemDependencies.fileStorage)

            val sylanoInteractionManager = SylanoRedirectHandler(
                serviceConstProvider = { externalService?.redirectUrl() },
                redirectHandler = PresentationRedirectHandler(
                    this,
                    externalServiceRepository,
                    ExternalServicePresentationModel.ProcessType.ConfirmProcess,
                    eventBusRepository
                ),
                repository = externalServiceRepository,
                systemDependencies = this,
                sylanoNetworking = sylanoNetworking
            )

            val sylanoRepository = globalScope.sylanoRepository
            // Assigned last, after the redirect handler that reads it through the lambda above.
            // While this stays null, every method that dereferences externalService with !! throws
            // NullPointerException.
            externalService = SylanoFlowFactory(
                filePathBus = sylanoPathsCleaner,
                externalServiceRepository = externalServiceRepository,
                useCaseFactory = commonScope,
                sylanoRedirectHandler = sylanoInteractionManager,
                eventBusRepository = eventBusRepository,
                permissionObserver = globalScope.permissionManager,
                permissionRequester = globalScope.systemDependencies.permissionRequester,
                systemDependencies = this,
                sylanoRepository = sylanoRepository,
                resultFactory = this::createResultFactory
            )
        }
    }

    override fun createTicketDetails(entryModel: TicketsDetailsEntryModel): TicketDetailsScreen {
        return TicketDetailsViewModel(
            data = entryModel,
            onEvent = this,
            ticketsRepository = repositoryScope.ticketsRepository,
            selectValidationMethodUseCase = commonScope.selectValidationMethodUseCase,
            systemDependencies = this,
        )
    }

    /**
     * Converts the document into a FileRequest of the given type and reuses the request path. The
     * footer stays at its default.
     */
    override fun createPdfFromDocument(documentPath: DocumentFileData, type: FileRequest.Type): PdfView {
        return createPdfFromRequest(documentPath.toFileRequest(type))
    }

    /**
     * The footer is passed through and may be null.
     */
    override fun createPdfFromSource(request: PdfSource, footer: RichText?): PdfView {
        return PdfViewerPresenter(commonScope.pdfSourceFor(request), footer)
    }

    /**
     * Requires the identity flow to exist. Throws NullPointerException if initExternalProcess has
     * not run yet.
     */
    override fun createSelfie(
        canSkip: Boolean, nextPresentation: (Any) -> Any, selfieOperation: (Any) -> Any,
    ): SelfieDependencies = externalService!!.createSelfie(canSkip, nextPresentation, selfieOperation)

    override fun createAnnouncement(): AnnouncementScreen {
        return AnnouncementPresenter(globalScope.permissionManager)
    }

    override fun createActivationAuthorizationResult(): ProcessResultPresenter {
        return ResultActionPresenter(createAuthorization())
    }

    override fun createExternalServiceResult(): ProcessResultPresenter {
        // Same precondition as createSelfie: the identity flow must already be initialized.
        return externalService!!.createResult(createAuthorization())
    }

    override fun createPinBlockade(header: RichText): ProcessResultPresenter {
        return PinBlockadePresenter(header)
    }

    override fun createLanguageSettings(): LanguageDependencies {
        // The language repository is used twice: inside EventMode, together with the event bus,
        // and directly as repository.
        return LanguagePresenter(
            languageMode = LanguageMode.EventMode(eventRepositoryFactory.eventBus, repositoryScope.languageRepository),
            languageService = globalScope.languageService,
            repository = repositoryScope.languageRepository,
        )
    }

    override fun createContactDashboard(): DashboardView {
        return NotLoggedInDashboardPresentation(
            language = globalScope.language,
            systemDependencies = this,
            navigationService = navigationService,
            contactDashboardRepository = repositoryScope.contactDashboardRepository,
            mobileProfileRepository = repositoryScope.mobileProfileRepository,
            eventBus = eventRepositoryFactory.eventBus,
            startScreenRepository = repositoryScope.startScreenRepository
        )
    }

    override fun createFaqCategoryDetails(
        category: FaqListResponse.Category,
        preselectedQuestion: FaqListResponse.Question,
    ): FaqDetailsView {
        return FaqCategoryDetailsPresentation(preselectedQuestion, category, this)
    }

    override fun createSelfieWelcomeScreen(
        sylanoServiceDataResponse: SylanoServiceDataResponse,
        livenessChallanges: LivenessChallengesResponse,
        hash: String,
    ): SelfieWelcomeScreen {
        // Same precondition as createSelfie. Note the argument order differs from this method's
        // parameters: challenges come before service data.
        return externalService!!.createSelfieWelcome(livenessChallanges, sylanoServiceDataResponse, hash)
    }

    override fun createActivation(activationStepContainer: ActivationStepContainer): ActivationView {
        return ActivationPresenter(
            this,
            commonScope.createTranslationsUseCase(globalScope.mainComponent.translationsRepository),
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
            commonScope.activationUseCase,
            globalScope.coroutineScope,
            repositoryScope.behaviourRepository,
            this,
            globalScope.systemDependencies.timezone,
            repositoryScope.applicationUpdateRepository,
        )
    }

    override fun createActivationConfiguration(
        activationStepContainer: ActivationStepContainer,
    ): ActivationConfigurationView = ActivationConfigurationPresenter(
        flowStepContainer = activationStepContainer,
        loginCoordinator = loginFeature,
        biometricService = globalScope.biometricService,
        systemDependencies = this,
        mobileProfileRepository = repositoryScope.mobileProfileRepository,
    )

    override fun createUserActivation(): UserActivationView = UserActivationPresenter(
        loginCoordinator = loginFeature,
        temporaryLoginStore = commonScope.temporaryLoginStore,
        presentationUseCase = commonScope.createTranslationsUseCase(globalScope.mainComponent.translationsRepository),
        checkDeviceUseCase = commonScope.checkDeviceUseCase,
        loginStatusUseCase = commonScope.loginStatusUseCase,
        mobileProfileRepository = repositoryScope.mobileProfileRepository,
    )

    fun createMessagesEncouragement(): EncouragementContract {
        return EncouragementViewModel(this, repositoryScope.mobileProfileRepository, navigationService)
    }

    override fun createPdfFromResponse(document: FileResponse, footer: RichText?): PdfView {
        return PdfViewerPresenter(commonScope.pdfSourceForResponse(document))
    }

    override fun createFaqList(segment: UserSegment?): FaqListScreen {
        return FaqListPresenter(
            this,
            repositoryScope.faqRepository,
            segment
        )
    }

    override fun createCardBlocking(): CardBlockingPresenter {
        return CardBlockingPresenter(navigationService)
    }

    override fun createMandatoryUpdate(): MandatoryUpdateScreen {
        return MandatoryUpdatePresenter(
            repositoryScope.appStoreRepository,
            repositoryScope.contentRepository
        )
    }

    override fun createOptionalUpdate(): OptionalUpdateScreen {
        return OptionalUpdatePresenter(
            repositoryScope.appStoreRepository,
            repositoryScope.contentRepository,
            commonScope.createApplicationUpdateRepository()
        )
    }

    override fun createMigration(): MigrationScreen {
        return MigrationPresenter(
            repositoryScope.mobileProfileRepository,
            commonScope.migrationRunner,
            this,
            commonScope.startDomainUseCase
        )
    }

    /**
     * Builds a new authorization process scope for the given operation type on every call, paired
     * with a presenter from createAuthorization. Presenters receive it as
     * this::createResultFactory or a lambda, so they obtain it on demand instead of at
     * construction.
     */
    fun createResultFactory(operationType: OperationType): AuthorizationResultFactory {
        return AuthorizationResultFactory(
            processAuthorizationScopeFactory.create(operationType).authorizationProcess,
            createAuthorization()
        )
    }

    override fun createTicketPages(entryModel: TicketsEntryModel): TicketPagesScreen = TicketsPresenter(
        entryModel = entryModel,
        systemDependencies = this,
    )

    override fun createFaqQuestionDetails(question: FaqListResponse.Question): FaqDetailsPresenter {
        return FaqDetailsPresentation(
            navigationService = navigationService,
            item = question,
            faqRepository = repositoryScope.faqRepository,
            systemDependencies = this
        )
    }

    override fun createTicketScanner(mode: ValidationMode): TicketScannerScreen {
        // Takes one authorization presenter up front, plus this::createResultFactory for
        // operations started later.
        return TicketScannerPresenter(globalScope.permissionManager, globalScope.systemDependencies.dateTimeProvider, mode, repositoryScope.ticketsRepository, createAuthorization(), this, this::createResultFactory, commonScope.purchaseTicketsUseCase, commonScope.eventBusRepository)
    }

    override fun createTicketPurchase(
        ticket: Ticket,
        input: Timer?,
        preselected: PurchasedTickets.Ticket?,
    ): TicketPurchaseScreen = TicketPurchasePresenter(
        this,
        this,
        repositoryScope.ticketsRepository,
        ticket,
        preselected,
        globalScope.systemDependencies.dateTimeProvider,
        this::createResultFactory,
        commonScope.purchaseTicketsUseCase,
        repositoryScope.countdownTimerRepository,
        eventRepositoryFactory.eventBus,
        commonScope.selectValidationMethodUseCase,
        input
    )

    fun createStartResult(onConfirmInteraction: OnConfirmInteraction): ProcessResultPresenter =
        StartPresenter(onConfirmInteraction)

    override fun createTicketValidation(
        ticket: PurchasedTickets.Ticket,
        proceedVariant: TicketsValidationScreen.ProceedVariant,
    ): TicketsValidationScreen =
        TicketsValidationPresenter(
            ticket = ticket,
            ticketsRepository = repositoryScope.ticketsRepository,
            eventBusRepository = commonScope.eventBusRepository,
            processResultActionHandler = createAuthorization(),
            proceedVariant = proceedVariant
        )

    /**
     * continueBuy is supplied by the caller here. resolveSelectValidationMethod computes it from
     * the use case instead.
     */
    override fun createSelectValidationMethod(continueBuy: Boolean, mode: ValidationMode): SelectValidationMethodScreen =
        SelectValidationMethodPresenter(this, mode, continueBuy)

    override fun createSylanoVerification(sylanoVerificationType: VerificationType, modifier: Double): IdentityVerificationView {
        // Requires an initialized identity flow; otherwise this throws NullPointerException.
        return externalService!!.createVerification(sylanoVerificationType, modifier)
    }

    override fun createDefaultSylanoVerification(modifier: Double): IdentityVerificationView {
        // Requires an initialized identity flow; otherwise this throws NullPointerException.
        return externalService!!.createDefaultVerification(modifier)
    }

    override fun createFaceScanManual(): FaceScanManualScreen {
        // Requires an initialized identity flow; otherwise this throws NullPointerException.
        return externalService!!.createFaceScanManual()
    }

    override fun createExternalService(newCustomerProduct: NewCustomerProduct): ExternalScreen {
        initExternalProcess() // on first init process
        // The ?. never skips here because initExternalProcess has just run. startProcess is called
        // before the presentation is created. Repeated calls reuse the same flow and start the
        // given product on it.
        externalService?.startProcess(newCustomerProduct)
        return externalService!!.createExternalPresentation(newCustomerProduct)
    }

    override fun createProductPicker(products: List<NewCustomerProduct>): ProductPickerScreen {
        // Clears the product held by the identity flow, which recreateExternalService later checks
        // through currentProduct(). The call is skipped when the flow was never created.
        externalService?.clearProduct()
        return NewCustomerProductPresenter(this, products)
    }

    override fun recreateExternalService(consentId: String?): ExternalScreen {
        // Throws IllegalArgumentException when the identity flow was never created or has no
        // current product. Recreation therefore depends on an earlier createExternalService having
        // set a product.
        require(externalService?.currentProduct() != null) { "You can recreate External service only when previous exists " }
        return externalService!!.recreateExternalPresentation(externalService?.currentProduct()!!, consentId)
    }

    override fun createDocumentPreview(completed: Boolean, imageByteArray: ByteArray, defaultOverlay: Double): SylanoDocumentPreviewContract {
        // Requires an initialized identity flow; otherwise this throws NullPointerException. The
        // image bytes are handed over as given.
        return externalService!!.createDocumentPreview(completed, imageByteArray, defaultOverlay)
    }

    override fun createSelectExtendMethod(params: SelectExtendMethodEntryModel): SelectExtendMethodScreen =
        SelectExtendMethodPresentation(this, entryModel = params)

    override fun createDeepLinkTicketPurchase(
        deepLinkData: String?,
        input: Timer?,
        preselectedTicket: PurchasedTickets.Ticket?,
    ): DeepLinkPurchaseScreen = PurchasePresenter(
        repositoryScope.ticketsRepository,
        globalScope.systemDependencies.locationProvider,
        globalScope.permissionManager,
        deepLinkData,
        preselectedTicket,
        globalNotificationHandler,
        commonScope.eventBus,
        commonScope.ticketOrderUseCase,
        this,
        this,
        input
    )

    override fun createTicketsList(status: TicketStatus): TicketsListScreen {
        // Inside the builder block the factory is referenced explicitly as
        // this@AppPresentationFactory. The list status comes from the block's parameter, not
        // directly from status.
        return refreshPresentation(status) { parameter ->
            TicketsListViewModel(
                systemDependencies = this@AppPresentationFactory,
                dateTimeProvider = globalScope.systemDependencies.dateTimeProvider,
                ticketsListUseCase = commonScope.ticketsListUseCase,
                pdfRepository = repositoryScope.pdfRepository,
                itemMapper = NavigatingListItemMapper(this@AppPresentationFactory, navigationService),
                userSettingsRepository = repositoryScope.userSettingsRepository,
                eventBusRepository = commonScope.eventBusRepository,
                selectValidationMethodUseCase = commonScope.selectValidationMethodUseCase,
                ticketRepository = repositoryScope.ticketsRepository,
                status = parameter,
                refresher = this
            )
        }
    }

    override fun createOperationResult(
        operationType: OperationType,
        operationStatus: ConfirmationResult.Completed,
    ): ProcessResultPresenter {
        // Generic operation results share the handler type with ticket results. Each call takes
        // its own authorization from createAuthorization.
        return AuthorizationOperationHandler(operationType, operationStatus, createAuthorization())
    }

    override fun createPdfFromRequest(fileRequest: FileRequest, footer: RichText?): PdfView {
        return PdfViewerPresenter(commonScope.fileRequestFor(fileRequest))
    }

    override fun createParkingTimePicker(
        entryModel: ParkingTimeEntryModel,
        onDismiss: () -> Unit,
        onConfirm: (ParkingTimeEntryModel) -> Unit,
        viewMode: ParkingTimePickerDrawerModel.ViewMode,
    ): ParkingTimePickerDrawerContract = ParkingTimePickerDrawerModel(entryModel, onDismiss, onConfirm, viewMode)

    override fun createInactiveTicketsList(
        inactiveTickets: List<PurchasedTickets.Ticket>,
        preselectedCity: PurchasedTickets.City?,
    ): InactiveListScreen =
        InactiveListPresenter(
            tickets = inactiveTickets,
            preselectedCity = preselectedCity,
            systemDependencies = this,
            selectValidationMethodUseCase = commonScope.selectValidationMethodUseCase
        )

    override fun createChooseInactiveTicket(params: ChooseInactiveTicketEntryModel): ChooseInactiveTicketScreen =
        ChooseInactiveTicketPresenter(this, params)

    override fun createWelcomeScreen(
        planId: String?,
        selectedServices: List<String>?,
        functionalities: AppInfoResponse.Functionalities,
    ): WelcomeScreenPresenter =
        WelcomeScreenPresenter(
            globalScope.configuration,
            planId,
            selectedServices,
            globalScope.languageService,
            repositoryScope.languageRepository,
            this,
            this,
            this,
            this,
            functionalities,
        )

    override fun createBlikTransaction(params: BlikTransactionEntryModel): BlikTransactionScreen =
        BlikTransactionPresenter(
            params,
            false,
            repositoryScope.blikRepository,
            commonScope.blikTransactionUseCase,
            this,
            { createResultFactory(it) },
            commonScope.eventBusRepository,
            globalScope.transactionManager,
            globalScope.systemDependencies.dateTimeProvider,
        )

    /**
     * Every caller goes through the single authorizationFlow created at construction.
     */
    fun createAuthorization() = authorizationFlow.createAuthorizationPresenter()

    fun createLoginScanner(): LoginScannerPresenter {
        val permissionObserver = globalScope.permissionManager
        val pendingNavigation = globalScope.navigationService
        val loginQrProcessingRepository = globalScope.mainComponent.loginQrProcessingRepository
        return LoginQrScannerPresenter(pendingNavigation, loginQrProcessingRepository, permissionObserver, false)
    }

    fun createStartScreen(): StartScreenContract {
        return StartScreenViewModelImpl(
            startDomainUseCase = commonScope.startDomainUseCase,
            doNotShowFundsEncouragementUseCase = commonScope.doNotShowFundsEncouragementUseCase,
            dashboardRepository = repositoryScope.dashboardRepository,
            systemDependencies = this,
            dateTimeProvider = globalScope.systemDependencies.dateTimeProvider,
            eventBus = commonScope.eventBus,
            navigationService = navigationService,
            parkingRepository = repositoryScope.parkingRepository
        )
    }

    override fun createBlikDashboard(): DashboardScreen {
        // As in createTicketsList, the factory is named explicitly inside the block. The result
        // factory is created lazily per call of the lambda.
        return refreshPresentation {
            val blikRepository = repositoryScope.blikRepository
            val blikInitUseCase = commonScope.blikInitUseCase
            val transactionManager = globalScope.transactionManager
            val ticketCopyResultHandler = TicketCopyResultHandler(commonScope.blikPayUseCase)
            val dateTimeProvider = globalScope.systemDependencies.dateTimeProvider
            val eventBusRepository = commonScope.eventBusRepository
            LoggedOutDashboardPresenter(
                dashboardCopyResultHandler = ticketCopyResultHandler,
                eventBusRepository = eventBusRepository,
                presentationRefresher = this,
                transactionManager = transactionManager,
                systemDependencies = this@AppPresentationFactory,
                dateTimeProvider = dateTimeProvider,
                blikRepository = blikRepository,
                blikInitUseCase = blikInitUseCase,
                resultFactory = { createResultFactory(it) }
            )
        }
    }

    override fun createAtmsDashboard(): AtmsDashboardScreen {
        val locationProvider = globalScope.systemDependencies.locationProvider
        val platformServices = globalScope.systemDependencies.platformServices
        val dictionariesRepository = repositoryScope.dictionariesRepository
        val atmsRepository = repositoryScope.atmsRepository
        val dateTimeProvider = globalScope.systemDependencies.dateTimeProvider
        val permissionObserver = globalScope.permissionManager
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

    /**
     * The result factory is fixed to OperationType.Parking.Stop. It is built only when the
     * presenter invokes the lambda.
     */
    override fun createStartAndStopDetails(
        initialData: StartAndStopDetailsEntryModel,
    ): StartAndStopDetailsScreen = StartAndStopDetailsPresenter(
        initialData,
        repositoryScope.parkingRepository,
        { createResultFactory(OperationType.Parking.Stop) },
        false,
        globalScope.systemDependencies.dateTimeProvider
    )

    override fun createParkingDetails(parkingCheckResponse: CheckCurrentParkingResponse?): ParkingDetailsScreen {
        return refreshPresentation {
            val parkingRepository = repositoryScope.parkingRepository
            val formatter = VehicleFormatter
            val dateTimeProvider = globalScope.systemDependencies.dateTimeProvider
            // isOfflineMode is fixed to false here. A null parkingCheckResponse is passed through
            // unchanged.
            ParkingDetailsPresenter(
                createResultFactory = { createResultFactory(it) },
                systemDependencies = this@AppPresentationFactory,
                repository = parkingRepository,
                parkingCheckResponse = parkingCheckResponse,
                mapper = formatter,
                refresher = this,
                dateTimeService = dateTimeProvider,
                isOfflineMode = false
            )
        }
    }

    override fun createStartAndStop(status: ParkingStatus): StartAndStopScreen {
        return refreshPresentation(status) { parameter ->
            val parkingRepository = repositoryScope.parkingRepository
            val navigationMapper = NavigationMapper(this@AppPresentationFactory, navigationService)
            // Also built with isOfflineMode = false. The factory is passed both as presentation
            // and as systemDependencies.
            StartAndStopPresenter(
                parkingRepository = parkingRepository,
                presentation = this@AppPresentationFactory,
                navigationMapper = navigationMapper,
                refresher = this,
                data = parameter,
                isOfflineMode = false,
                locationButtonHelper = globalScope.systemDependencies.locationProvider,
                dateTimeService = globalScope.systemDependencies.dateTimeProvider,
                permissionObserver = globalScope.permissionManager,
                systemDependencies = this@AppPresentationFactory,
                useCase = commonScope.parkingUseCase,
                eventBus = commonScope.eventBus,
                eventRepository = commonScope.eventBusRepository,
            )
        }
    }

    fun createBlockade(blockadeReason: BlockadeReason): BlockadeScreen {
        return BlockadePresenter(blockadeReason)
    }

    override fun createTicketOperationResult(
        operationType: OperationType.TicketAction,
        operationResult: ConfirmationResult.Completed,
    ): ProcessResultPresenter {
        // The parameter type restricts this path to OperationType.TicketAction.
        return AuthorizationOperationHandler(operationType, operationResult, createAuthorization())
    }

    /**
     * Both arguments default to null, so a plain login needs neither a push event nor an extra
     * exit flow.
     */
    fun createLogin(data: PushData.Event? = null, extraExitFlow: LoginState? = null,
    ): LoginView = LoginPresenter(
        repositoryScope.mobileProfileRepository,
        repositoryScope.startRepository,
        globalScope.biometricService,
        repositoryScope.createMobileProfileRepository(),
        loginFeature,
        data,
        commonScope.checkMigrationUseCase,
        extraExitFlow,
        navigationService
    )

    /**
     * A stateless singleton. get() asks AppUtils for the platform on every call instead of caching
     * it.
     */
    private object DefaultResultSupplier : ValueSupplier<Platform> {
        override fun get(): Platform = AppUtils.getPlatform()
    }

    fun createBankingUnavailable(
        data: BankingUnavailableData
    ): BankingUnavailableScreen = BankingUnavailablePresenter(data)

    override fun createPermission(
        continueLaunchDestination: SplashDestinationState.Destination,
    ): PermissionView {
        val permissionRequester = globalScope.systemDependencies.permissionRequester
        // The platform is resolved through DefaultResultSupplier each time PermissionPresenter
        // asks for it.
        val resultSupplier = DefaultResultSupplier
        return PermissionPresenter(continueLaunchDestination, permissionRequester, resultSupplier)
    }

    override fun createCredentialsRecovery(processType: CredentialsRecoveryProcessType): CredentialsRecoveryPresenter {
        return CredentialsRecoveryPresenter(processType)
    }

    fun createBlikEncourageLogin(): EncourageLoginScreen {
        return EncourageLoginPresenter(this, navigationService)
    }

    fun createNotLoggedInMessage(): NotLoggedInCreateMessageView {
        // Builds the result factory for OperationType.ContactMessage.Close only when the presenter
        // invokes the lambda, not when the screen is created.
        return CreateMessagePresenter(repositoryScope.contactMessagesRepository) {
            createResultFactory(OperationType.ContactMessage.Close)
        }
    }

    fun createSplash(deepLink: String?): SplashScreenPresenter {
        return SplashPresenter(
            repositoryScope.mobileProfileRepository,
            this,
            commonScope.startDomainUseCase,
            commonScope.createCheckUpdateUseCase(),
            globalScope.permissionManager,
            timezone = globalScope.systemDependencies.timezone,
            activationFactory = SplashActivationFactory(this),
            startScreenFactory = SplashStartScreenFactory(this, navigationService),
            deepLink = deepLink,
            migrationRunner = commonScope.migrationRunner,
            checkMigrationUseCase = commonScope.checkMigrationUseCase,
            languageService = globalScope.languageService
        )
    }

    /**
     * Reads sessionComponent from globalScope at call time, not the commonScope captured at
     * construction. The continueBuy flag comes from the use case on each call.
     */
    override suspend fun resolveSelectValidationMethod(mode: ValidationMode): SelectValidationMethodScreen {
        return createSelectValidationMethod(
            continueBuy = globalScope.sessionComponent.selectValidationMethodUseCase.execute(),
            mode = mode
        )
    }
}
