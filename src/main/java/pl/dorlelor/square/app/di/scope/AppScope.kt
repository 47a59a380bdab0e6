/*
 * Builds and holds the app-wide object graph: storage, tokens, network clients, the repository,
 * service and use-case factories, language handling and one supervised coroutine scope. Properties
 * initialise in declaration order, so each one may use only those declared above it; the
 * permission observer and the init block both rely on this. Tokens, deep links and push details go
 * out through flows that callers write via setToken, offerDeepLink and publishPushDetails.
 * Registered user sessions are kept in a list until a Unit signal on the app scope resets and
 * drops them.
 */
package pl.dorlelor.square.app.di.scope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.AppCoroutines
import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.toEventState
import pl.dorlelor.square.app.common.communication.CommunicationCertificateFactory
import pl.dorlelor.square.app.common.navigation.service.PendingNavigationImpl
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.permission.PermissionManager
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.common.storage.FileStorageRepositoryImpl
import pl.dorlelor.square.app.common.token.TokenStorage
import pl.dorlelor.square.app.common.transaction.TransactionStoreImpl
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.Millisecond
import pl.dorlelor.square.app.common.util.collectChannel
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.di.AppRepositoryFactory
import pl.dorlelor.square.app.di.EventBusProvider
import pl.dorlelor.square.app.di.ServiceFactory
import pl.dorlelor.square.app.di.UseCaseFactory
import pl.dorlelor.square.app.feature.app.state.service.AppStateService
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.external.UrlPatterns
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationDispatcher
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationApi
import pl.dorlelor.square.app.feature.language.LanguageInitializer
import pl.dorlelor.square.app.feature.language.LanguageManager2
import pl.dorlelor.square.app.feature.platform.pay.PayChannelHub
import pl.dorlelor.square.app.network.client.ApiClient
import pl.dorlelor.square.app.network.interceptor.factory.AuthInterceptorFactory
import pl.dorlelor.square.app.network.interceptor.factory.DefaultInterceptorFactory
import pl.dorlelor.square.app.push.PushMessageParser
import pl.dorlelor.square.app.test.TestAccountClient
import pl.dorlelor.square.lib.config.FallbackEndpoints

class AppScope(
    val systemDependencies: SystemDependencies,
    val configuration: AppConfiguration2,
    val pushDetailsEventConverter: PushMessageParser = PushMessageParser,
) {
    /**
     * Appends "." plus the SDK version only when that version is non-empty. For example,
     * appVersion "5.2" with sdkVersion "31" gives "5.2.31". An empty sdkVersion makes takeIf
     * return null, the elvis turns that into "", and the result is "5.2".
     */
    val appIdentifier = "${configuration.appVersion}${".${configuration.sdkVersion}".takeIf { configuration.sdkVersion.isNotEmpty() } ?: ""}"
    /**
     * Holds null until setToken is first called.
     */
    private val tokenState: MutableStateFlow<String?> = createStateFlow(null)
    /**
     * With no replay, values emitted while nobody collects are lost. The single extra slot with
     * DROP_OLDEST means tryEmit does not fail; a slow collector just misses all but the newest
     * pending value.
     */
    private val pushDetailsFlow = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Same buffering as the push flow, so a deep link offered before anyone collects is not
     * delivered later.
     */
    private val mutableDeepLinkFlow = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Plain mutable list with no locking. Entries are added by addUserSession and emptied by the
     * init block.
     */
    private val userSessions = mutableListOf<AppComponent>()

    /**
     * Production builds use the CDN fallback endpoint; every other environment uses the general
     * fallback URL.
     */
    val sylanoService : IdentityVerificationApi = systemDependencies.createIdentityVerificationApi(
        fallbackUrl = if(configuration.environment == AppConfiguration2.Environment.PRODUCTION) {
            FallbackEndpoints.cdnUrl
        } else {
            FallbackEndpoints.fallbackUrl
        }
    )

    val communicationManager = CommunicationCertificateFactory(
        deviceInformation = systemDependencies.deviceInformation,
        configuration = configuration,
    )

    val eventBusProvider = EventBusProvider()

    internal val storageRepository = FileStorageRepositoryImpl(
        secureStorage = systemDependencies.preferenceStorage("phoneStorage"),
        fileSystem = systemDependencies.secureStorage()
    )

    /**
     * get() builds a new Values object on each call. sylanoPattern is a regex, while the other
     * patterns are passed as plain strings.
     */
    val externalLinkProvider = object : UrlPatterns { override fun get() =
        UrlPatterns.Values(
            pdfPattern =  ".pdf",
            returnUrlPattern = """BACK_TO_ENTRY_POINT""",
            ferrytPsd2Pattern = """ferryt/psd2/target/""",
            sylanoPattern = """.*/selfie/.*""".toRegex(),
            openInExternalBrowserPattern =  "OPEN_EXTERNAL_BROWSER=true",
            openWebsitePattern = "OPEN_WEBSITE=true"
        )
    }

    internal val tokenRepository = TokenStorage()

    /**
     * The auth factory wraps the default one, and both share the global event bus and the same
     * token repository.
     */
    private val interceptorFactory = AuthInterceptorFactory(
        eventRepository = eventBusProvider.getGlobalEventBus(),
        tokenRepository = tokenRepository,
        interceptorFactory = DefaultInterceptorFactory(
            configuration = configuration,
            eventBus = eventBusProvider.getGlobalEventBus(),
            storageRepository = storageRepository,
            tokenRepository = tokenRepository
        )
    )

    /**
     * Creates its own API instance from the client factory, separate from the one the test client
     * uses below.
     */
    private val networkClient: ApiClient = ApiClient(
        configuration = configuration,
        deviceInformation = systemDependencies.deviceInformation,
        networkApi = systemDependencies.networkClientFactory.createApi(null),
        interceptorFactory = interceptorFactory
    )

    private val testSupport = TestAccountClient(
        deviceInformation = systemDependencies.deviceInformation,
        configuration = configuration,
        api = systemDependencies.networkClientFactory.createApi(null),
    )

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope itself.
     * GlobalExceptionHandler logs what launched children leave uncaught. The handler is keyed with
     * CoroutineExceptionHandler's companion Key, so it fills the standard handler slot in the
     * context.
     */
    val appScope = CoroutineScope(
        AppCoroutines.context() + SupervisorJob() + GlobalExceptionHandler(key = CoroutineExceptionHandler),
    )

    val biometricService = BiometricStatusHolder()

    val appStateService = AppStateService()

    val navigationService = PendingNavigationImpl()

    internal val transactionManager = TransactionStoreImpl()

    /**
     * also() runs observePermissions during construction and passes the concrete PermissionManager
     * type. That method uses eventBusProvider and appScope, so this property must stay below both;
     * moved higher, it would read them before they are set.
     */
    val permissionManager: AppPermissionObserver = PermissionManager(
        visibilityProvider = appStateService,
        permissionController = systemDependencies.permissionRequester
    ).also(::observePermissions)

    /**
     * getCurrentTimeProvider is called while the object is still being built. This works because
     * it reads no properties.
     */
    val mainComponent: AppRepositoryFactory = AppRepositoryFactory(
        configuration = configuration,
        systemDependencies = systemDependencies,
        testPasswordProviderClient = testSupport,
        timestampProvider = getCurrentTimeProvider(),
        dateTimeProvider = systemDependencies.dateTimeProvider,
        publicClient = networkClient,
        tokenRepository = tokenRepository,
        sylanoNetworking = sylanoService,
    )

    /**
     * Depends on mainComponent, so it must be declared after it.
     */
    private val secondaryComponent: ServiceFactory = ServiceFactory(
        appRepositoryFactory = mainComponent,
        eventRepositoryFactory = eventBusProvider
    )

    /**
     * Needs both factories and appScope, so it comes after all three.
     */
    val sessionComponent: UseCaseFactory = UseCaseFactory(
        appRepositoryFactory = mainComponent,
        appServiceFactory = secondaryComponent,
        eventRepositoryFactory = eventBusProvider,
        globalCoroutineScope = appScope,
        deviceInformation = systemDependencies.deviceInformation,
        configuration = configuration,
    )

    val globalNotificationService = GlobalNotificationDispatcher()

    val appInteractionService = secondaryComponent.appInteractionService

    val platformPayService = PayChannelHub()

    /**
     * Reads repositories from mainComponent and launches work in appScope, so both must already
     * exist.
     */
    internal val languageService = LanguageManager2(
        eventRepository = eventBusProvider.getGlobalEventBus(),
        deviceInformation = systemDependencies.deviceInformation,
        scope = appScope,
        applicationLanguageRepository = mainComponent.languageRepository,
        translationsRepository = mainComponent.translations,
        cacheRepository = mainComponent.cacheRepository,
    )

    val languageManager = LanguageInitializer(languageService)

    init {
        // Resets and drops every registered user session
        appScope.collectChannel<Unit> { _ ->
            userSessions.forEach(AppComponent::reset)
            // The list is emptied after the resets, so a later signal does not reset the same
            // sessions again.
            userSessions.clear()
        }
    }

    val productApi = networkClient.passwordApi
    val authApi = networkClient.agreementsApi
    val paymentApi = networkClient.authorizationApi
    val deviceApi = networkClient.sessionFeature
    val configApi = networkClient.logApi

    private fun observePermissions(permissionManager: PermissionManager) {
        // For each permission type, take(1) keeps only the first state. That makes
        // distinctUntilChanged a pass-through, so each type publishes its event at most once. The
        // event comes from the permission type, not from the granted value.
        AppPermission.entries.forEach { permissionType ->
            val event = permissionType.toEventState()
            permissionManager
                .observeAllStates(permissionType)
                .take(1)
                .map { permissionState -> permissionState.isGranted() }
                .distinctUntilChanged()
                .onEach { eventBusProvider.getGlobalEventBus().publish(event) }
                .launchIn(appScope)
        }
    }

    /**
     * Read-only view; writes go through setToken.
     */
    val tokenFlow: StateFlow<String?> get() = tokenState.asStateFlow()

    val deepLinkFlow: SharedFlow<String> get() = mutableDeepLinkFlow.asSharedFlow()

    val pushDetailsEvent: SharedFlow<String> get() = pushDetailsFlow.asSharedFlow()

    /**
     * The tryEmit result is ignored. With DROP_OLDEST it does not fail, but the value is lost if
     * nobody is collecting.
     */
    fun publishPushDetails(pushDetails : String){
        pushDetailsFlow.tryEmit(pushDetails)
    }

    /**
     * Each call makes a new factory that keeps a reference to this scope.
     */
    fun createChildScope(): SessionComponentFactory = SessionComponentFactory(globalScope = this)

    /**
     * Sessions added here stay until the reset signal in the init block clears the list.
     */
    fun addUserSession(userSession: AppComponent) {
        userSessions.add(userSession)
    }

    /**
     * Returns tryEmit's result. With this buffer policy that result is true, even when no
     * collector receives the link.
     */
    fun offerDeepLink(link: String): Boolean {
        return mutableDeepLinkFlow.tryEmit(link)
    }

    /**
     * StateFlow skips equal values, so setting the current token again does not notify collectors.
     */
    fun setToken(token: String){
        tokenState.value = token
    }

    /**
     * Each call returns a new provider that reads DateTimeUtils.currentEpochDay() every time it is
     * invoked, not once at creation.
     */
    fun getCurrentTimeProvider(): Millisecond = Millisecond { DateTimeUtils.currentEpochDay() }
}
