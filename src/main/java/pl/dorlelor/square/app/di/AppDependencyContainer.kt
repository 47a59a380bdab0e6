package pl.dorlelor.square.app.di

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.session.AppSession
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponentFactory
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationHolder
import pl.dorlelor.square.app.feature.ErrorLogger
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.app.interaction.service.InteractionService
import pl.dorlelor.square.app.feature.app.state.service.AppStateSetter
import pl.dorlelor.square.app.feature.biometric.service.BiometricCallback
import pl.dorlelor.square.app.feature.deeplink.DeeplinkHandler
import pl.dorlelor.square.app.feature.deeplink.service.DeeplinkService
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationProvider
import pl.dorlelor.square.app.feature.globalnotification.service.handler.AuthorizationResultHandler
import pl.dorlelor.square.app.feature.globalnotification.service.handler.ClientEventHandler
import pl.dorlelor.square.app.feature.globalnotification.service.handler.DeepLinkHandler
import pl.dorlelor.square.app.feature.globalnotification.service.handler.FactoryEventHandler
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler2
import pl.dorlelor.square.app.feature.globalnotification.service.handler.LoginStateNotificationHandler
import pl.dorlelor.square.app.feature.globalnotification.service.handler.NotificationEventHandler
import pl.dorlelor.square.app.feature.globalnotification.service.handler.ProcessingStateHolder
import pl.dorlelor.square.app.feature.language.LanguageChangeListener
import pl.dorlelor.square.app.feature.platform.pay.PayListener
import pl.dorlelor.square.app.feature.pushnotification.service.PushNotificationService
import pl.dorlelor.square.app.feature.pushnotification.service.PushNotificationServiceImpl
import pl.dorlelor.square.app.feature.splash.SplashScreenContract
import pl.dorlelor.square.app.push.PushDetailsStore

/**
 * Builds the app's object graph once and starts its long-running collectors. Properties initialize
 * top to bottom, so each initializer may only use properties declared above it. The init block
 * runs last, after all of them.
 */
class AppDependencyContainer(
    configuration: AppConfiguration2,
    systemDependencies: SystemDependencies,
    private val demof: () -> Any?,
) : AppSession {

    /**
     * Must stay first, because every later initializer reads from rootScope and would see null if
     * this were moved below them.
     */
    private val rootScope = AppScope(systemDependencies, configuration)

    private val globalScope = rootScope.getAppScope()
    /**
     * One holder is shared by the login-state, deep-link and global-notification handlers, so they
     * all work on the same processing state.
     */
    private val notificationStateHolder = ProcessingStateHolder()

    private val featureScope = ProcessAuthorizationComponentFactory(
        userInteractionService = rootScope.getSessionComponent().getConfirmationUseCase(),
        appStateService = rootScope.getMainComponent().getAppStateService(),
        coroutineScope = globalScope,
        eventBusProvider = rootScope.getMainComponent().getEventBusProvider(),
        appServiceFactory = rootScope.getMainComponent().getAppServiceFactory(),
        provideEventBus = rootScope.getEventBusProvider(),
        osScheduler = rootScope.getSystemDependencies().getOsScheduler(),
    )

    /**
     * Depends on featureScope above. The notification handlers below all receive this same factory
     * instance.
     */
    private val featureFactory =
        AppPresentationFactory(
            rootScope,
            featureScope,
            rootScope.getEventBusProvider()
        )

    private val sessionNotificationHandler = FactoryEventHandler(
        sessionEventRepository = rootScope.getSessionComponent().getEventBus(),
        presentationFactory = featureFactory,
        applicationScope = globalScope
    )

    private val pushNotificationHandler = ClientEventHandler(
        sessionEventRepository = rootScope.getSessionComponent().getEventBus(),
        presentationFactory = featureFactory,
        applicationScope = globalScope
    )

    private val logoutNotificationHandler = NotificationEventHandler(
        sessionEventRepository = rootScope.getSessionComponent().getEventBus(), coroutineScope = globalScope
    )

    /**
     * This is a function rather than a property, so each call builds a new handler and a new
     * ProcessAuthorizationHolder. Init calls it once.
     */
    private fun createDeepLinkNotificationHandler(): AuthorizationResultHandler {
        return AuthorizationResultHandler(
            debouncer = ProcessAuthorizationHolder(featureFactory.getAuthorizationFlow()),
            sessionEventRepository = rootScope.getSessionComponent().getEventBus(),
            coroutineScope = globalScope,
            presentationFactory = featureFactory,
            router = DecoratedRouter(rootScope.getSystemDependencies().getRouter())
        )
    }

    private val permissionNotificationHandler = LoginStateNotificationHandler(
        sessionEventRepository = rootScope.getSessionComponent().getEventBus(),
        coroutineScope = globalScope,
        notificationStateHolder = notificationStateHolder
    )

    private val authorizationNotificationHandler = DeepLinkHandler(
        sessionEventRepository = rootScope.getSessionComponent().getEventBus(),
        navigationService = rootScope.getNavigationService(),
        channelMediator = rootScope.getMainComponent().getChannelMediator(),
        scanService = rootScope.getMainComponent().getScanService(),
        presentationFactory = { relay ->
            featureFactory.createResultFactory(relay)
        },
        coroutineScope = globalScope,
        notificationStateHolder = notificationStateHolder
    )

    /**
     * Re-posts every value from the deep-link flow to the session event bus as a DeepLinkEvent.
     * Collection runs in globalScope, so it lasts as long as that scope and this class never stops
     * it.
     */
    private fun observeStringEvents() {
        rootScope.getDeepLinkFlow().onEach {
            rootScope.getSessionComponent().getEventBusRepository().post(EventBusEvent.DeepLinkEvent(it))
        }.launchIn(globalScope)
    }

    /**
     * Reads pushNotificationService, which is declared further down. This works only because it is
     * called from init, after all properties are set. Calling it from a property initializer above
     * that declaration would pass null.
     */
    private fun createNotificationStatusHandler(): GlobalNotificationHandler2 {
        return GlobalNotificationHandler2(
            sessionEventRepository = rootScope.getSessionComponent().getEventBus(),
            coroutineScope = rootScope.getAppScope(),
            navigationService = rootScope.getNavigationService(),
            pushNotificationService = pushNotificationService,
            channelMediator = rootScope.getChannelMediator(),
            holder = notificationStateHolder,
            appScope = rootScope.getMainComponent().getAppScope(),
        )
    }

    override val appStateService: AppStateSetter = rootScope.getAppStateService()
    override val globalNotificationService: GlobalNotificationProvider = rootScope.getGlobalNotificationService()
    override val biometricService: BiometricCallback = rootScope.getBiometricService()
    override val language: LanguageChangeListener = rootScope.getLanguageManager()

    override fun getSplash(from: String): SplashScreenContract {
        return featureFactory.createSplashPresentation(from)
    }

    override val interactionService: InteractionService = rootScope.getAppInteractionService()
    override val platformPay: PayListener = rootScope.getPlatformPayService()
    /**
     * Built here rather than fetched from rootScope. The status handler created in init receives
     * this same instance.
     */
    override val pushNotificationService: PushNotificationService = PushNotificationServiceImpl(
        scope = rootScope,
        provideUi = rootScope.getMainComponent().getUiProvider()
    )
    override val deeplinkService: DeeplinkHandler = DeeplinkService(rootScope)

    /**
     * Returns the AppScope this container built, not a new one.
     */
    fun getRootScope(): AppScope {
        return rootScope
    }

    /**
     * Runs after every property above has been initialized, so every handler and factory exists
     * here.
     */
    init {
        rootScope.getNavigationService().setNavigationHandler(featureFactory.getNavigationHandler())

        // Registered once, in this order. The deep-link and status handlers are created at this
        // point and are not kept in fields of this class.
        rootScope.getGlobalNotificationService().registerHandlers(
            sessionNotificationHandler,
            pushNotificationHandler,
            logoutNotificationHandler,
            permissionNotificationHandler,
            createDeepLinkNotificationHandler(),
            createNotificationStatusHandler(),
            authorizationNotificationHandler
        )

        // The store is not kept in a field. Only the collection launched in globalScope keeps it
        // running.
        PushDetailsStore(
            flow = rootScope.getPushDetailsFlow(),
            saveDetailsUseCase = rootScope.getSessionComponent().getNotificationEventBusRepository(),
            remoteEventConverter = rootScope.getPushDetailsEventConverter()
        ).pushDetailsFlow().launchIn(globalScope)

        observeStringEvents()

        NotificationProvider.initialize(
            notificationPresenter = systemDependencies.getNotificationPresenter(),
        )

        SquareLogger.setSecondaryLogWriter(
            logWriter = ErrorLogger(
                configApi = rootScope.getConfigApi(),
                scope = globalScope,
                sdkInt = systemDependencies.getSdkInt(),
                appProvider = systemDependencies.getAppProvider(),
                currentTimeProvider = rootScope.getCurrentTimeProvider()
            )
        )
    }

}
