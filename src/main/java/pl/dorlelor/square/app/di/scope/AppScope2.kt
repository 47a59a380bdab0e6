package pl.dorlelor.square.app.di.scope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.AppCoroutines
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.di.AppRepositories
import pl.dorlelor.square.app.di.FeatureUseCaseFactory
import pl.dorlelor.square.app.di.SessionComponent
import pl.dorlelor.square.app.feature.dashboard.queue.DashboardQueue
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.selectContext
import pl.dorlelor.square.app.feature.user.profile.domain.selectContextIfPresent
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.onboarding.OnboardingStore

/**
 * Scope of one logged-in session: its coroutines, repositories and use cases, built on the
 * session's network client and on [globalScope].
 */
class AppScope2(
    val session: Session,
    val globalScope: AppScope,
) : UserProfileScope {
    override fun getUserProfile(): UserProfile = session.user

    /** Makes [component] the session user's favourite context, once the settings repository has saved it. */
    override fun inject(component: Context) {
        session.user = session.user.selectContext(component)
    }

    /**
     * A child of nothing: clear() cancels only this session's work. Failures are only logged.
     */
    val coroutineScope = CoroutineScope(
        AppCoroutines.context() + SupervisorJob() + SessionScopeExceptionHandler(key = CoroutineExceptionHandler),
    )

    val activityContext = globalScope.systemDependencies.activityProvider

    val userContext: Context get() = session.user.activeContext

    val segmentMode get() = userContext.access

    val isEnabled: Boolean get() = globalScope.configuration.isDemo

    val coreRepositories = AppRepositories(
        appRepositoryFactory = globalScope.mainComponent,
        configuration = globalScope.configuration,
        sessionClient = session.sessionClient,
        session = session,
        deviceInformation = globalScope.systemDependencies.deviceInformation,
        externalServiceConstProvider = globalScope.externalLinkProvider,
        timestampProvider = globalScope.getCurrentTimeProvider(),
        dateTimeProvider = globalScope.systemDependencies.dateTimeProvider,
        eventRepositoryFactory = globalScope.eventBusProvider,
        coroutineScope = coroutineScope,
    )

    val sessionDependencies = FeatureUseCaseFactory(session, globalScope, coreRepositories, coroutineScope)

    val processAuthorizationScopeFactory = ProcessAuthorizationComponentFactory(
        confirmOperationUseCase = sessionDependencies.confirmationsListUseCase,
        confirmationsRepository = coreRepositories.confirmationsRepository,
        coroutineScope = coroutineScope,
        timerRepository = coreRepositories.countdownTimerRepository,
        ticketsRepository = globalScope.mainComponent.ticketsRepository,
        eventRepositoryFactory = globalScope.eventBusProvider,
        dateTimeProvider = globalScope.systemDependencies.dateTimeProvider,
    )

    /**
     * The dashboard's side effects (onboarding, banners, rating), queued from login on; the dashboard starts it.
     */
    val dashboardQueue = DashboardQueue(capacity = Channel.UNLIMITED)

    /** Whether this session's onboarding was completed (in memory only). */
    val onboardingStatus = OnboardingStore()

    val bannerPlacementProvider get() = sessionDependencies.marketingBannerProvider

    val appPresentationFactory = AppPresentationFactory(globalScope, processAuthorizationScopeFactory, globalScope.eventBusProvider)

    /**
     * Push tokens as the app receives them, for the session to register.
     */
    val pushRegistrator = globalScope.tokenFlow.filterNotNull()

    val sessionComponent by lazy { SessionComponent(this) }

    fun clear() {
        coroutineScope.cancel()
    }

    /**
     * Builds the session of [context] (a network client that sends its hash) and returns its
     * component; with [broadcastContextChange] this session ends. The caller opens the new one (the
     * profiles screen, with its notification): switching here too opened it twice.
     */
    fun switchContext(context: Context, broadcastContextChange: Boolean) = GuardedTask {
        val factory = globalScope.createChildScope()
        val scope = factory.createSessionScope(
            session.copy(
                user = session.user.selectContextIfPresent(context),
                sessionClient = factory.createNetworkClient(session.configuration, context),
            )
        )
        if (broadcastContextChange) clear()
        scope.sessionComponent
    }
}
