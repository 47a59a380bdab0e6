/*
 * Assembles use cases from the repository factory, the service factory, the three event buses, a
 * global coroutine scope, device information and configuration. Members come in three kinds:
 * fields built eagerly with the factory, lazy fields built on first access, and create* methods
 * that return a new instance on every call, some parameterized by the caller. The blik-payment,
 * ticket-purchase, execute-operation and confirm-operation use cases share one
 * AuthorizationPostProcessor. Events are published to the global bus and to the remote bus through
 * two EventPublishUseCase instances, and CombinedEventsUseCase reads all three buses. Kotlin
 * initializes the eager fields in declaration order, so any field that uses another must be
 * declared after it.
 */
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
 * Getters return the same instance on every call; create* methods build a fresh object each time.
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
     * Built eagerly and declared first among the fields, because the blik-payment,
     * ticket-purchase, execute-operation and confirm-operation use cases below all receive it;
     * declared after them, it would still be null when they are constructed.
     */
    private val postProcessor: AuthorizationPostProcessor = TicketsPostprocessorsProvider(
        eventRepository = eventRepositoryFactory.getGlobalEventBus(),
        ticketsListRepository = appRepositoryFactory.ticketsRepository
    ).postprocessors

    /**
     * Lazy, so the migration check is built on the first call to getMigrationUseCase or
     * createUserLoginUseCase, and both then share that one instance.
     */
    private val migrationUseCaseLazy = lazy {
        MigrationCheckUseCase(
            mobileProfileRepository = appRepositoryFactory.mobileProfileRepository
        )
    }
    /**
     * Besides mobileProfileRepository, this gets the result of createMobileProfileRepository();
     * because the value is lazy, that call happens at most once per factory.
     */
    private val migrationRunnerLazy = lazy {
        LegacyProfileMigrator(
            mobileProfileRepository = appRepositoryFactory.mobileProfileRepository,
            mobilePasswordRepository = appRepositoryFactory.createMobileProfileRepository()
        )
    }

    /**
     * Lazy start-state use case reading the default start-state repository and the start
     * repository; getStartDataUseCase triggers creation.
     */
    private val startDataLazy = lazy {
        StartScreenStateUseCase(
            mutableStartStateHolderRepository = appRepositoryFactory.startDefaultRepository,
            availableFundsEncouragementRepository = appRepositoryFactory.startRepository
        )
    }

    /**
     * Maps the buses onto parameters: global to eventRepository, remote to pushEventRepository,
     * local to devicePermissionsRepository. Swapping two of them would route events to the wrong
     * consumer without any compile error.
     */
    private val eventBusLazy = lazy {
        CombinedEventsUseCase(
            eventRepository = eventRepositoryFactory.getGlobalEventBus(),
            pushEventRepository = eventRepositoryFactory.getRemoteEventBus(),
            devicePermissionsRepository = eventRepositoryFactory.getLocalEventBus(),
        )
    }

    /**
     * Eager, so constructing the factory already forces the global bus into existence in
     * EventBusProvider.
     */
    private val eventBusRepository = EventPublishUseCase(eventRepositoryFactory.getGlobalEventBus())

    /**
     * Lazy start-screen use case combining start repositories, the mobile profile repository and
     * the quick-actions service; built on the first getStartDomainUseCase call.
     */
    private val startDomainLazy = lazy {
        StartScreenUseCase(
            mutableStartStateHolderRepository = appRepositoryFactory.startDefaultRepository,
            startRepository = appRepositoryFactory.startDataRepository,
            availableFundsEncouragementRepository = appRepositoryFactory.startRepository,
            mobileProfileRepository = appRepositoryFactory.mobileProfileRepository,
            quickActionsService = appServiceFactory.quickActionsService
        )
    }

    /**
     * Also wrapped by ClipboardCopyUseCase below, so it must stay declared before blikPayUseCase;
     * both getters therefore share one clipboard and haptic feedback pair.
     */
    private val presentationUseCase = CopyToClipboardUseCase(
        clipboardRepository = appRepositoryFactory.clipboardRepository,
        hapticFeedbackRepository = appRepositoryFactory.hapticFeedbackRepository
    )

    /**
     * Takes the blik repository and the date repository but not the post-processor, unlike the
     * payment use case below.
     */
    private val blikInitUseCase = BlikTicketUseCase2(
        blikRepository = appRepositoryFactory.blikRepository,
        dateTimeRepository = appRepositoryFactory.dateRepository
    )

    /**
     * Shares blikRepository with the use case above and runs results through the shared
     * postProcessor.
     */
    private val blikPaymentUseCase = BlikTicketUseCase(
        blikRepository = appRepositoryFactory.blikRepository,
        confirmationsRepository = appRepositoryFactory.confirmationsRepository,
        postprocessor = postProcessor
    )

    private val blikPayUseCase = ClipboardCopyUseCase(presentationUseCase)

    /**
     * Ticket list source reading the tickets repository, the mobile profile and common storage.
     */
    private val ticketListUseCase = TicketsListDataSourceUseCase(
        repository = appRepositoryFactory.ticketsRepository,
        mobileProfileRepository = appRepositoryFactory.mobileProfileRepository,
        storage = appRepositoryFactory.commonStorage
    )

    /**
     * Purchase and the lock-and-menu check below both use the same tickets repository; only
     * purchase is post-processed.
     */
    private val ticketPurchaseUseCase = PurchaseTicketsUseCase(
        ticketsRepository = appRepositoryFactory.ticketsRepository,
        postprocessor = postProcessor
    )
    private val ticketPurchaseBaseUseCase = CheckLockAndLoadMenuUseCase(
        ticketsRepository = appRepositoryFactory.ticketsRepository
    )

    private val validationMethodUseCase = SelectValidationMethodUseCase(
        userSettingsRepository = appRepositoryFactory.userSettingsRepository
    )

    private val confirmationUseCase = ExecuteOperationUseCase(
        postprocessor = postProcessor
    )

    private val confirmationDataUseCase = ConfirmOperationUseCase(
        confirmationsRepository = appRepositoryFactory.confirmationsRepository,
        postprocessor = postProcessor,
        mobileProfileRepository = appRepositoryFactory.mobileProfileRepository
    )

    private val notificationEventBusRepository = EventPublishUseCase(eventRepositoryFactory.getRemoteEventBus())

    /**
     * Receives the global bus directly rather than through a publisher use case.
     */
    private val parkingUseCase = ParkingSettingsUseCase(
        parkingServiceRepository = appRepositoryFactory.parkingRepository,
        eventRepository = eventRepositoryFactory.getGlobalEventBus()
    )

    /**
     * Builds a new LoginUseCase and a new SessionCreateRequestFactory on each call, while the
     * migration check comes from the shared lazy instance.
     */
    fun createUserLoginUseCase(): LoginUseCase {
        return LoginUseCase(
            publicSessionRepository = appRepositoryFactory.sessionRepository,
            checkMigrationUseCase = getMigrationUseCase(),
            sessionCreateRequestFactory = SessionCreateRequestFactory(
                deviceInformation = deviceInformation,
                mobileProfileRepository = appRepositoryFactory.mobileProfileRepository
            ),
            mobileProfileRepository = appRepositoryFactory.mobileProfileRepository
        )
    }

    /**
     * A new PDF use case is built for each file response; this, createPdfRequestUseCase and
     * createPdfUseCase all share pdfRepository.
     */
    fun createPdfFileUseCase(file: FileResponse): FileResponsePdfUseCase {
        return FileResponsePdfUseCase(
            fileResponse = file,
            fileRepository = appRepositoryFactory.pdfRepository
        )
    }

    fun createLoginUseCase(): SetMobilePinAndPasswordUseCase {
        return SetMobilePinAndPasswordUseCase(
            repository = appRepositoryFactory.loginRepository
        )
    }

    /**
     * Returns the repository from the repository factory directly, with no use case around it.
     */
    fun getTemporaryLoginRepository(): TemporaryLoginStore {
        return appRepositoryFactory.temporaryLoginRepository
    }

    /**
     * createApplicationUpdateRepository() is called anew for each use case built here and in
     * createCheckUpdateUseCase, and the result runs on the global scope.
     */
    fun createUpdateApplicationUseCase(): AppUpdateCheckUseCase {
        return AppUpdateCheckUseCase(
            optionalAppUpdateRepository = appRepositoryFactory.createApplicationUpdateRepository(),
            scope = globalCoroutineScope
        )
    }

    fun createCheckUpdateUseCase(): AppUpdateStatusUseCase {
        return AppUpdateStatusUseCase(
            supportedAppVersionsRepository = appRepositoryFactory.createApplicationUpdateClientRepository(),
            optionalAppUpdateRepository = appRepositoryFactory.createApplicationUpdateRepository()
        )
    }

    /**
     * The translation loader comes from the caller, so each call can pair the device-check
     * repository with a different loader.
     */
    fun createLoginTranslationUseCase(translations: TranslationLoader): DeviceCheckAndTranslationsUseCase {
        return DeviceCheckAndTranslationsUseCase(
            checkDeviceRepository = appRepositoryFactory.loginAuthRepository,
            translationsRepository = translations
        )
    }

    /**
     * Same login repository as createLoginUseCase, but wrapped in the confirming variant.
     */
    fun createLoginAlternativeUseCase(): ConfirmSetMobilePinAndPasswordUseCase {
        return ConfirmSetMobilePinAndPasswordUseCase(
            repository = appRepositoryFactory.loginRepository
        )
    }

    fun createPdfRequestUseCase(fileRequest: FileRequest): FileRequestPdfUseCase {
        return FileRequestPdfUseCase(
            fileRequest = fileRequest, fileRepository = appRepositoryFactory.pdfRepository
        )
    }

    fun getBlikPaymentUseCase(): BlikTicketUseCase {
        return blikPaymentUseCase
    }

    fun getBlikPayUseCase(): ClipboardCopyUseCase {
        return blikPayUseCase
    }

    fun getBlikInitUseCase(): BlikTicketUseCase2 {
        return blikInitUseCase
    }

    /**
     * The first call creates the instance; later calls return it.
     */
    fun getMigrationUseCase(): MigrationCheckUseCase {
        return migrationUseCaseLazy.value
    }

    fun getConfirmationUseCase(): ConfirmOperationUseCase {
        return confirmationDataUseCase
    }

    fun getPresentationUseCase(): CopyToClipboardUseCase {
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

    /**
     * The first call builds the migrator and invokes createMobileProfileRepository(); later calls
     * reuse it.
     */
    fun getMigrationRunner(): LegacyProfileMigrator {
        return migrationRunnerLazy.value
    }

    /**
     * Like the two other PDF creators, but it takes a PdfSource instead of a file request or
     * response.
     */
    fun createPdfUseCase(request: PdfSource): PdfRequestUseCase {
        return PdfRequestUseCase(
            request = request,
            fileRepository = appRepositoryFactory.pdfRepository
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
     * frontendUrl is read from configuration on each call, so every resolver gets the value current
     * when it is created.
     */
    fun createExternalUseCase(params: ExternalServiceUrlResolver.Params): ExternalServiceUrlResolver {
        return ExternalServiceUrlResolver(
            urlRepository = appRepositoryFactory.externalRepository,
            params = params,
            frontendUrl = configuration.communication.frontendUrl
        )
    }

}
