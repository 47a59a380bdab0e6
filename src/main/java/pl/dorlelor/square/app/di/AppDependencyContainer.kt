/*
 * Builds the application's object graph from the configuration and system dependencies and exposes
 * parts of it through AppSession. Construction starts with one AppScope, then a
 * ProcessAuthorizationComponentFactory and an AppPresentationFactory built from it, then
 * notification handlers that share the event bus from rootScope.sessionComponent, the coroutine
 * scope globalScope and one ProcessingStateHolder. Kotlin runs property initializers and the
 * trailing init block in declaration order, so every property already exists when init runs. The
 * init block registers the navigation handler, hands the handlers to the global notification
 * service, starts the push-details and deep-link collectors in globalScope, and installs the
 * notification presenter and a secondary log writer. The remaining overrides mostly return objects
 * already held by rootScope.
 */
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

class AppDependencyContainer(
    configuration: AppConfiguration2,
    systemDependencies: SystemDependencies,
    private val demof: () -> Any?,
) : AppSession {

    /**
     * Created first because every later initializer reads from it; moving any property that uses
     * rootScope above this line would read it before it is set.
     */
    private val rootScope = AppScope(systemDependencies, configuration)

    /**
     * Coroutine scope for every handler and collector started here, so they keep running only as
     * long as this scope does.
     */
    private val globalScope = rootScope.appScope
    /**
     * One shared instance is passed to LoginStateNotificationHandler, DeepLinkHandler and
     * GlobalNotificationHandler2, so all three read and write the same processing state; separate
     * instances would split that state.
     */
    private val notificationStateHolder = ProcessingStateHolder()

    /**
     * Wired from the session confirmation use case, mainComponent repositories, the event bus
     * provider and the date-time provider, and then passed to AppPresentationFactory, so it must
     * be initialized before featureFactory.
     */
    private val featureScope = ProcessAuthorizationComponentFactory(
        confirmOperationUseCase = rootScope.sessionComponent.getConfirmationUseCase(),
        confirmationsRepository = rootScope.mainComponent.confirmationsRepository,
        coroutineScope = globalScope,
        timerRepository = rootScope.mainComponent.countdownTimerRepository,
        ticketsRepository = rootScope.mainComponent.ticketsRepository,
        eventRepositoryFactory = rootScope.eventBusProvider,
        dateTimeProvider = rootScope.systemDependencies.dateTimeProvider,
    )

    /**
     * Shared by several handlers, by createDeepLinkNotificationHandler and by the navigation
     * handler registered in init, so it must be declared before all of them.
     */
    private val featureFactory =
        AppPresentationFactory(
            rootScope,
            featureScope,
            rootScope.eventBusProvider
        )

    /**
     * This handler and the next two each receive the event bus from sessionComponent.getEventBus()
     * and run in globalScope; only the first two also get featureFactory.
     */
    private val sessionNotificationHandler = FactoryEventHandler(
        eventBroadcastUseCase = rootScope.sessionComponent.getEventBus(),
        appPresentationFactory = featureFactory,
        scope = globalScope
    )

    private val pushNotificationHandler = ClientEventHandler(
        eventBroadcastUseCase = rootScope.sessionComponent.getEventBus(),
        appPresentationFactory = featureFactory,
        scope = globalScope
    )

    private val logoutNotificationHandler = NotificationEventHandler(
        eventBroadcastUseCase = rootScope.sessionComponent.getEventBus(), scope = globalScope
    )

    /**
     * Builds a new handler, with a fresh ProcessAuthorizationHolder from
     * featureFactory.createAuthorization(), on each call; init calls it once. The system router is
     * wrapped in DecoratedRouter before the handler receives it.
     */
    private fun createDeepLinkNotificationHandler(): AuthorizationResultHandler {
        return AuthorizationResultHandler(
            staticProcessResultScope = ProcessAuthorizationHolder(featureFactory.createAuthorization()),
            eventBroadcastUseCase = rootScope.sessionComponent.getEventBus(),
            scope = globalScope,
            appPresentationFactory = featureFactory,
            navigationRouter = DecoratedRouter(rootScope.systemDependencies.router)
        )
    }

    private val permissionNotificationHandler = LoginStateNotificationHandler(
        eventBroadcastUseCase = rootScope.sessionComponent.getEventBus(),
        scope = globalScope,
        loginStateHandler = notificationStateHolder
    )

    /**
     * resultFactory is a lambda, so featureFactory.createResultFactory runs only when the handler
     * supplies a relay, and once for each relay it supplies.
     */
    private val authorizationNotificationHandler = DeepLinkHandler(
        eventBroadcastUseCase = rootScope.sessionComponent.getEventBus(),
        navigationService = rootScope.navigationService,
        mobileProfileRepository = rootScope.mainComponent.mobileProfileRepository,
        loginQrRepository = rootScope.mainComponent.loginQrRepository,
        resultFactory = { relay ->
            featureFactory.createResultFactory(relay)
        },
        scope = globalScope,
        loginStateHandler = notificationStateHolder
    )

    /**
     * Wraps each value emitted by rootScope.deepLinkFlow in EventBusEvent.DeepLinkEvent and passes
     * it to the event bus repository. Collection starts only when this method runs, which happens
     * from init, and it lasts as long as globalScope.
     */
    private fun observeStringEvents() {
        rootScope.deepLinkFlow.onEach {
            rootScope.sessionComponent.getEventBusRepository().get(EventBusEvent.DeepLinkEvent(it))
        }.launchIn(globalScope)
    }

    /**
     * Reads pushNotificationService, which is declared further down; this works only because init,
     * the sole caller, comes after that declaration.
     */
    private fun createNotificationStatusHandler(): GlobalNotificationHandler2 {
        return GlobalNotificationHandler2(
            sessionEventRepository = rootScope.sessionComponent.getEventBus(),
            coroutineScope = rootScope.appScope,
            navigationService = rootScope.navigationService,
            pushNotificationService = pushNotificationService,
            channelMediator = rootScope.mainComponent.mobileProfileRepository,
            holder = notificationStateHolder,
            appScope = rootScope.appScope,
        )
    }

    override fun getAppStateService(): AppStateSetter = rootScope.appStateService
    override fun getGlobalNotificationService(): GlobalNotificationProvider = rootScope.globalNotificationService
    override fun getBiometricService(): BiometricCallback = rootScope.biometricService
    override fun getLanguage(): LanguageChangeListener = rootScope.languageManager

    override fun createSplashScreen(from: String?): SplashScreenContract {
        return featureFactory.createSplash(from)
    }

    override fun getInteractionService(): InteractionService = rootScope.appInteractionService
    override fun getPlatformPay(): PayListener = rootScope.platformPayService
    /**
     * Declared after the methods that use it but before init. Since Kotlin initializes in textual
     * order, moving init above this line would hand null to GlobalNotificationHandler2.
     */
    private val pushNotificationService: PushNotificationService = PushNotificationServiceImpl(
        globalScope = rootScope,
        notificationsDeviceSettingsRepository = rootScope.mainComponent.notificationsRepository
    )
    override fun getPushNotificationService() = pushNotificationService
    /**
     * Returns a new DeeplinkService on each call instead of a stored instance.
     */
    override fun getDeeplinkService(): DeeplinkHandler = DeeplinkService(rootScope)

    fun getRootScope(): AppScope {
        return rootScope
    }

    /**
     * Runs after every property above has been initialized. The navigation handler is registered
     * before the notification handlers are dispatched.
     */
    init {
        rootScope.navigationService.addHandler(featureFactory.navigationHandler)

        // Seven handlers are passed. The two built by helper methods are created at this point, so
        // each exists as a single instance owned by the notification service.
        rootScope.globalNotificationService.dispatch(
            sessionNotificationHandler,
            pushNotificationHandler,
            logoutNotificationHandler,
            permissionNotificationHandler,
            createDeepLinkNotificationHandler(),
            createNotificationStatusHandler(),
            authorizationNotificationHandler
        )

        // The store itself is not kept in a field; launching its flow in globalScope keeps
        // push-detail conversion and emission running for the life of that scope.
        PushDetailsStore(
            pushDetailsState = rootScope.pushDetailsEvent,
            pushEventEmit = rootScope.sessionComponent.getNotificationEventBusRepository(),
            pushDetailsEventConverter = rootScope.pushDetailsEventConverter
        ).pushDetailsFlow().launchIn(globalScope)

        observeStringEvents()

        // Assigns a global static, so each container constructed replaces the presenter that was
        // set before.
        NotificationProvider.INSTANCE = systemDependencies.getNotificationPresenter()

        // Installs ErrorLogger as a process-wide secondary writer. It sends entries through
        // rootScope.configApi on globalScope, using device information, the screen stack and
        // timestamps from the current-time provider.
        SquareLogger.setSecondaryLogWriter(
            logWriter = ErrorLogger(
                logApi = rootScope.configApi,
                coroutineScope = globalScope,
                deviceInformation = systemDependencies.deviceInformation,
                applicationScreenStackProvider = systemDependencies.screenStackProvider(),
                timestampProvider = rootScope.getCurrentTimeProvider()
            )
        )
    }

}
