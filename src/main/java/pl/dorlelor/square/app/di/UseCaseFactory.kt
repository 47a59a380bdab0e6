package pl.dorlelor.square.app.di

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.eventbus.CombinedEventsUseCase
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.postprocessor.TicketsPostprocessorsProvider
import pl.dorlelor.square.app.common.presentation.usecase.CopyToClipboardUseCase
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.translations.TranslationLoader
import pl.dorlelor.square.app.feature.application.update.usecase.AppUpdateCheckUseCase
import pl.dorlelor.square.app.feature.application.update.usecase.AppUpdateStatusUseCase
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketUseCase
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketUseCase2
import pl.dorlelor.square.app.feature.blik.usecase.ClipboardCopyUseCase
import pl.dorlelor.square.app.feature.confirmations.usecase.ConfirmOperationUseCase
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCase
import pl.dorlelor.square.app.feature.external.ExternalServiceUrlResolver
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.file.domain.FileResponse
import pl.dorlelor.square.app.feature.login.temporary.repository.TemporaryLoginStore
import pl.dorlelor.square.app.feature.login.usecase.ConfirmSetMobilePinAndPasswordUseCase
import pl.dorlelor.square.app.feature.login.usecase.DeviceCheckAndTranslationsUseCase
import pl.dorlelor.square.app.feature.login.usecase.SetMobilePinAndPasswordUseCase
import pl.dorlelor.square.app.feature.migration.LegacyProfileMigrator
import pl.dorlelor.square.app.feature.migration.MigrationCheckUseCase
import pl.dorlelor.square.app.feature.parking.usecase.ParkingSettingsUseCase
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.pdf.usecase.FileRequestPdfUseCase
import pl.dorlelor.square.app.feature.pdf.usecase.FileResponsePdfUseCase
import pl.dorlelor.square.app.feature.pdf.usecase.PdfRequestUseCase
import pl.dorlelor.square.app.feature.start.domain.StartScreenStateUseCase
import pl.dorlelor.square.app.feature.start.domain.StartScreenUseCase
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodUseCase
import pl.dorlelor.square.app.feature.tickets.usecase.list.TicketsListDataSourceUseCase
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.CheckLockAndLoadMenuUseCase
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.PurchaseTicketsUseCase
import pl.dorlelor.square.app.feature.user.login.usecase.LoginUseCase
import pl.dorlelor.square.app.feature.user.login.usecase.SessionCreateRequestFactory

/**
 * Methods named get* return one instance held for the factory's lifetime, while create* methods
 * build a new instance on every call. Eager fields call their repository getters when the factory
 * is constructed; lazy ones call them on first use.
 */
class UseCaseFactory(
    private val appRepositoryFactory: AppRepositoryFactory,
    private val appServiceFactory: ServiceFactory,
    private val eventRepositoryFactory: EventBusProvider,
    private val globalCoroutineScope: CoroutineScope,
    private val deviceInformation: DeviceInformation,
    private val configuration: AppConfiguration2,
) {
    /**
     * One post-processor instance is shared by the BLIK payment, ticket purchase and both
     * confirmation use cases. It is built eagerly from the global bus and the tickets repository.
     */
    private val postProcessor: AuthorizationPostProcessor = TicketsPostprocessorsProvider(
        globalBus = eventRepositoryFactory.getGlobalEventBus(),
        ticketsRepository = appRepositoryFactory.getTicketsRepository()
    ).getPostprocessors()

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
     * instance. Every login use case from createUserLoginUseCase reuses it.
     */
    private val migrationUseCaseLazy = lazy {
        MigrationCheckUseCase(
            mobileProfileRepository = appRepositoryFactory.getMobileProfileRepository()
        )
    }
    /**
     * Built only on the first getMigrationRunner call.
     */
    private val migrationRunnerLazy = lazy {
        LegacyProfileMigrator(
            mobileProfileRepository = appRepositoryFactory.getMobileProfileRepository(),
            legacyMobileProfileRepository = appRepositoryFactory.getLegacyMobileProfileRepository()
        )
    }

    private val startDataLazy = lazy {
        StartScreenStateUseCase(
            startDefaultRepository = appRepositoryFactory.getStartDefaultRepository(),
            startHeaderRepository = appRepositoryFactory.getStartRepository()
        )
    }

    /**
     * Receives the global, remote and local buses. It is created on the first getEventBus call.
     */
    private val eventBusLazy = lazy {
        CombinedEventsUseCase(
            globalEventBus = eventRepositoryFactory.getGlobalEventBus(),
            remoteEventBus = eventRepositoryFactory.getRemoteEventBus(),
            localEventBus = eventRepositoryFactory.getLocalEventBus(),
        )
    }

    /**
     * Publishes only to the global bus.
     */
    private val eventBusRepository = EventPublishUseCase(eventRepositoryFactory.getGlobalEventBus())

    private val startDomainLazy = lazy {
        StartScreenUseCase(
            startDefaultRepository = appRepositoryFactory.getStartDefaultRepository(),
            startFragmentRepository = appRepositoryFactory.getStartDataRepository(),
            startHeaderRepository = appRepositoryFactory.getStartRepository(),
            mobileProfileRepository = appRepositoryFactory.getMobileProfileRepository(),
            quickActionsService = appServiceFactory.getQuickActionsService()
        )
    }

    private val presentationUseCase = CopyToClipboardUseCase(
        clipboardRepository = appRepositoryFactory.getClipboardRepository(),
        hapticFeedbackRepository = appRepositoryFactory.getHapticFeedbackRepository()
    )

    private val blikInitUseCase = BlikTicketUseCase2(
        ticketsRepository = appRepositoryFactory.getBlikRepository(),
        paymentRepository = appRepositoryFactory.getDateRepository()
    )

    private val blikPaymentUseCase = BlikTicketUseCase(
        ticketsRepository = appRepositoryFactory.getBlikRepository(),
        confirmationsRepository = appRepositoryFactory.getConfirmationsRepository(),
        postProcessor = postProcessor
    )

    /**
     * Wraps the same CopyToClipboardUseCase instance that getPresentationUseCase returns.
     */
    private val blikPayUseCase = ClipboardCopyUseCase(presentationUseCase)

    private val ticketListUseCase = TicketsListDataSourceUseCase(
        ticketsRepository = appRepositoryFactory.getTicketsRepository(),
        mobileProfileRepository = appRepositoryFactory.getMobileProfileRepository(),
        paymentRepository = appRepositoryFactory.getPaymentRepository()
    )

    private val ticketPurchaseUseCase = PurchaseTicketsUseCase(
        ticketsRepository = appRepositoryFactory.getTicketsRepository(),
        postProcessor = postProcessor
    )
    private val ticketPurchaseBaseUseCase = CheckLockAndLoadMenuUseCase(
        ticketsRepository = appRepositoryFactory.getTicketsRepository()
    )

    private val validationMethodUseCase = SelectValidationMethodUseCase(
        settingsRepository = appRepositoryFactory.getUserSettingsRepository()
    )

    private val confirmationUseCase = ExecuteOperationUseCase(
        postProcessor = postProcessor
    )

    private val confirmationDataUseCase = ConfirmOperationUseCase(
        confirmationsRepository = appRepositoryFactory.getConfirmationsRepository(),
        postProcessor = postProcessor,
        mobileProfileRepository = appRepositoryFactory.getMobileProfileRepository()
    )

    /**
     * Publishes only to the remote bus, not to the global bus that eventBusRepository uses.
     * AppDependencyContainer passes this one to PushDetailsStore.
     */
    private val notificationEventBusRepository = EventPublishUseCase(eventRepositoryFactory.getRemoteEventBus())

    private val parkingUseCase = ParkingSettingsUseCase(
        parkingRepository = appRepositoryFactory.getParkingRepository(),
        combinedEventBus = eventRepositoryFactory.getGlobalEventBus()
    )

    /**
     * Each call builds a new LoginUseCase and a new request factory, but the migration check is
     * the shared lazy instance. The mobile profile repository is passed twice: once to build
     * requests and once to store session details.
     */
    fun createUserLoginUseCase(): ParamSuspendUseCase<*> {
        return LoginUseCase(
            sessionRepository = appRepositoryFactory.getSessionRepository(),
            migrationUseCase = getMigrationUseCase(),
            createRequestUseCase = SessionCreateRequestFactory(
                deviceInformation = deviceInformation,
                mobileProfileRepository = appRepositoryFactory.getMobileProfileRepository()
            ),
            storeSessionDetails = appRepositoryFactory.getMobileProfileRepository()
        )
    }

    /**
     * A new use case per call, bound to this one file response.
     */
    fun createPdfFileUseCase(file: FileResponse): FileResponsePdfUseCase {
        return FileResponsePdfUseCase(
            fileResponse = file,
            pdfRepository = appRepositoryFactory.getPdfRepository()
        )
    }

    fun createLoginUseCase(): ParamSuspendUseCase<*> {
        return SetMobilePinAndPasswordUseCase(
            loginRepository = appRepositoryFactory.getLoginRepository()
        )
    }

    fun getTemporaryLoginRepository(): TemporaryLoginStore {
        return appRepositoryFactory.getTemporaryLoginRepository()
    }

    fun createUpdateApplicationUseCase(): SupplierUseCase<*> {
        return AppUpdateCheckUseCase(
            versionRepository = appRepositoryFactory.createApplicationUpdateRepository(),
            coroutineScope = globalCoroutineScope
        )
    }

    fun createCheckUpdateUseCase(): NoArgUseCase<*> {
        return AppUpdateStatusUseCase(
            applicationRepository = appRepositoryFactory.createApplicationUpdateClientRepository(),
            applicationRemoteRepository = appRepositoryFactory.createApplicationUpdateRepository()
        )
    }

    fun createLoginTranslationUseCase(translations: TranslationLoader): ParamSuspendUseCase<*> {
        return DeviceCheckAndTranslationsUseCase(
            loginAuthRepository = appRepositoryFactory.getLoginAuthRepository(),
            translationsLoader = translations
        )
    }

    /**
     * Unlike the other login creators, its return type keeps the Params type, so callers need no
     * cast.
     */
    fun createLoginAlternativeUseCase(): ParamSuspendUseCase<ConfirmSetMobilePinAndPasswordUseCase.Params> {
        return ConfirmSetMobilePinAndPasswordUseCase(
            loginRepository = appRepositoryFactory.getLoginRepository()
        )
    }

    /**
     * A new use case per call, bound to this one file request.
     */
    fun createPdfRequestUseCase(fileRequest: FileRequest): FileRequestPdfUseCase {
        return FileRequestPdfUseCase(
            fileRequest = fileRequest, pdfRepository = appRepositoryFactory.getPdfRepository()
        )
    }

    fun getBlikPaymentUseCase(): PostprocessedUseCase<*, *> {
        return blikPaymentUseCase
    }

    fun getBlikPayUseCase(): ParamSupplierUseCase<*, *> {
        return blikPayUseCase
    }

    fun getBlikInitUseCase(): ParamSuspendUseCase<*> {
        return blikInitUseCase
    }

    fun getMigrationUseCase(): MigrationCheckUseCase {
        return migrationUseCaseLazy.value
    }

    fun getConfirmationUseCase(): PostprocessedUseCase<ConfirmOperationUseCase.Params, *> {
        return confirmationDataUseCase
    }

    fun getPresentationUseCase(): ParamSupplierUseCase<CopyToClipboardUseCase.Params, Unit> {
        return presentationUseCase
    }

    fun getStartDataUseCase(): StartScreenStateUseCase {
        return startDataLazy.value
    }

    fun getEventBus(): CombinedEventsUseCase {
        return eventBusLazy.value
    }

    fun getEventBusRepository(): EventPublishUseCase {
        return eventBusRepository
    }

    fun getParkingUseCase(): ParkingSettingsUseCase {
        return parkingUseCase
    }

    fun getTicketPurchaseBaseUseCase(): CheckLockAndLoadMenuUseCase {
        return ticketPurchaseBaseUseCase
    }

    fun getValidationMethodUseCase(): SelectValidationMethodUseCase {
        return validationMethodUseCase
    }

    fun getStartDomainUseCase(): StartScreenUseCase {
        return startDomainLazy.value
    }

    fun getMigrationRunner(): LegacyProfileMigrator {
        return migrationRunnerLazy.value
    }

    /**
     * A new use case per call, bound to this one PDF source.
     */
    fun createPdfUseCase(request: PdfSource): PdfRequestUseCase {
        return PdfRequestUseCase(
            pdfSource = request,
            pdfRepository = appRepositoryFactory.getPdfRepository()
        )
    }

    fun getNotificationEventBusRepository(): EventPublishUseCase {
        return notificationEventBusRepository
    }

    fun getTicketPurchaseUseCase(): PurchaseTicketsUseCase {
        return ticketPurchaseUseCase
    }

    fun getTicketListUseCase(): TicketsListDataSourceUseCase {
        return ticketListUseCase
    }

    /**
     * publicUrl is read from configuration on each call, so every resolver gets the value current
     * when it is created.
     */
    fun createExternalUseCase(params: ExternalServiceUrlResolver.ResolveParams): ExternalServiceUrlResolver {
        return ExternalServiceUrlResolver(
            externalURLDataSource = appRepositoryFactory.getExternalRepository(),
            params = params,
            publicUrl = configuration.getCommunication().getPublicUrl()
        )
    }

}
