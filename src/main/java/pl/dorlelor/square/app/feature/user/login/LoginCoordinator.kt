/*
 * Turns a profile login into a navigation route. login first creates a session from the params,
 * builds a network client from that response, and fetches the user profile alongside dashboard
 * requests whose failures are swallowed. It then loads translations and wraps the response,
 * profile and client in a Session and a post-login scope. A push event in the params may replace
 * that scope with a session scope whose user has a context picked from the push message.
 * Post-login work is launched on the post-login scope's coroutine scope without being awaited, the
 * session component is registered globally, and the route follows from the profile's required
 * actions.
 */
package pl.dorlelor.square.app.feature.user.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.translations.TranslationLoader
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.di.scope.SessionComponentFactory
import pl.dorlelor.square.app.feature.activation.migration.MigrationMode
import pl.dorlelor.square.app.feature.banking.domain.BankingMode
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem
import pl.dorlelor.square.app.feature.migration.MigrationRunner
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.onboarding.OnboardingFeature
import pl.dorlelor.square.app.feature.payments.transfers.GetLastTransfersQuery
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.feedback.domain.FeedbackBannerStatusResponse
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute
import pl.dorlelor.square.app.feature.user.login.usecase.ProfileLoginUseCaseParams
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.selectContextIfPresent
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.lib.translations.Language

class LoginCoordinator(
    private val globalScope: AppScope,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
    private val translationsRepository: TranslationLoader,
    private val profileLoginUseCase: ParamSuspendUseCase<ProfileLoginUseCaseParams, SessionCreateResponse>,
    private val sessionScopeFactory: SessionComponentFactory,
    private val checkMigrationUseCase: NoArgUseCase<MigrationMode>,
    private val mobileProfileRepository: MobileProfileDataSource,
    private val biometrySecretMigrationUseCase: MigrationRunner
) {
    suspend fun login(params: ProfileLoginUseCaseParams): LoginRoute = coroutineScope {
        // Nothing else runs until this succeeds; its response authenticates the network client,
        // and any exception from it leaves login.
        val sessionCreateResponse = profileLoginUseCase.execute(params)
        val networkClient = sessionScopeFactory.createNetworkClient(sessionCreateResponse, null)

        // Start the user profile request and the dashboard skeleton request together
        val userProfilePhase1Deferred = async { networkClient.userApi.getUserProfile() }

        val dashboardSkeletonDeferred = launchSafely {
            networkClient.simpleApi.getDashboardSkeleton()
        }

        // Each deferred comes from launchSafely, so awaitAll cannot throw an Exception from these
        // calls; their results are discarded here.
        awaitAll(
            dashboardSkeletonDeferred,
            // Remaining dashboard calls; their failures are ignored
            launchSafely {
                networkClient.transfersApi.getLastTransfers(GetLastTransfersQuery(limit = 10))
            },
            launchSafely {
                networkClient.shortcuts.getShortcutTemplates()
            },
            launchSafely {
                networkClient.accountsApi.getAccountDetails(true)
            }
        )

        // Wait for the user profile
        val userProfile: UserProfile = userProfilePhase1Deferred.await()

        val language = globalScope.languageService.observeLanguage().value as Language
        // Translations depend on the profile's segment and active context type, so this must wait
        // for the profile.
        translationsRepository.loadTranslations(language, userProfile.segment, userProfile.activeContext.type)

        val session = Session(sessionCreateResponse, userProfile, networkClient)

        val postLoginScope = AppScope2(session, globalScope = globalScope)
        // The returned scope is either postLoginScope itself or a newly created session scope; it
        // supplies the session component that is registered and routed.
        runPostLoginMigration(params, postLoginScope, session).let { scope ->
            runPostLoginActions(params, scope, postLoginScope)
            val sessionComponent = scope.sessionComponent
            globalScope.addUserSession(sessionComponent)

            // Activation takes priority: if both actions are present, for example [ACTIVATION,
            // SHOW_PEP_QUESTIONNAIRE], the token presentation route is returned and the PEP survey
            // is not.
            val activateAccountRequired = userProfile.requiredActions.contains(UserProfile.RequiredAction.ACTIVATION)
            val pepSurveyRequired = userProfile.requiredActions.contains(UserProfile.RequiredAction.SHOW_PEP_QUESTIONNAIRE)
            if (activateAccountRequired) {
                LoginRoute.TokenPresentationRoute(sessionComponent, sessionComponent.getDocumentsPresenter())
            } else if (pepSurveyRequired) {
                LoginRoute.PepSurveyRoute(sessionComponent, sessionComponent.getPepSurveyPresenter())
            } else {
                LoginRoute.TokenRoute(sessionComponent)
            }
        }
    }

    /**
     * Returns a Deferred that yields the block's result, or null when it throws an Exception.
     * Throwables that are not Exceptions still propagate.
     */
    private fun CoroutineScope.launchSafely(block: suspend () -> Any) =
        async {
            try {
                block()
            } catch (e: Exception) {
                null
            }
        }

    private suspend fun runPostLoginMigration(
        params: ProfileLoginUseCaseParams,
        appScope: AppScope2,
        session: Session
    ): AppScope2 {
        // The push event decides the context: an event with an id resolves one from the
        // notification, an event without an id gives null, and no event keeps the current scope.
        val preDefinedContext = when (val pushDataEvent = params.pushDataEvent) {
            is PushData.Event.EventWithId -> {
                try {
                    // Marking the notification as read returns its details. A null context makes
                    // requireNotNull throw, which the catch turns into an ERROR_REDIRECTION track
                    // and a null context.
                    val messageDetails = appScope.coreRepositories.notificationsRepository.markAsRead(pushDataEvent.idText)
                    val context: Context = requireNotNull(messageDetails.context)
                    trackMarketingMessage(
                        appScope,
                        pushDataEvent,
                        status = UserBehaviour.EventParameters.MarketingMessage.Status.FORWARDING
                    )
                    findMatchingContext(session, context)
                } catch (e: Exception) {
                    SquareLogger.error(e)
                    // trackMarketingMessage suspends and can throw as well; if sending FORWARDING
                    // fails, this branch sends ERROR_REDIRECTION next, and a throw from that call
                    // is not caught here.
                    trackMarketingMessage(
                        appScope,
                        pushDataEvent,
                        status = UserBehaviour.EventParameters.MarketingMessage.Status.ERROR_REDIRECTION
                    )
                    null
                }
            }

            is PushData.Event.EventWithoutId -> {
                null
            }

            // Returning early skips building a new session scope entirely.
            null -> return appScope
        }

        // Every push event reaches this point, including EventWithoutId with a null context, so a
        // fresh session scope is built from a copy whose user went through selectContextIfPresent.
        // If the factory yields null, the existing scope is kept.
        return session.user.let { userProfile ->
            sessionScopeFactory.createSessionScope(
                session.copy(user = userProfile.selectContextIfPresent(preDefinedContext))
            )
        } ?: appScope
    }

    /**
     * Prefers the user's enriched context with the same hash. For example, a message context with
     * hash h1 matches an enriched context with h1 and returns it; with no match, the message's own
     * context is returned.
     */
    private fun findMatchingContext(session: Session, context: Context?): Context? =
        session.user.enrichedContexts.firstOrNull { it.hash == context?.hash } ?: context

    /**
     * Runs synchronously: the event is emitted first, then each helper launches its own coroutine,
     * so the helpers' work may finish in any order after login returns.
     */
    private fun runPostLoginActions(
        loginUseCaseParams: ProfileLoginUseCaseParams,
        sessionScope: AppScope2,
        appScope: AppScope2
    ) {
        eventEmitUseCase.get(EventBusEvent.ScanEvent.ScanStarted)
        migrateBiometrySecret(appScope, loginUseCaseParams, sessionScope)
        showFeedbackBannerIfNeeded(appScope, sessionScope)
        enqueueOnboardingIfNeeded(loginUseCaseParams, appScope, sessionScope)
        showSecurityBannerIfNeeded(appScope, sessionScope)
    }

    private fun migrateBiometrySecret(
        appScope: AppScope2,
        loginUseCaseParams: ProfileLoginUseCaseParams,
        sessionScope: AppScope2
    ) {
        // The biometry secret is migrated with the session scope's mobile repository, keyed by the
        // profile login, before the migration mode is checked.
        appScope.coroutineScope.launch {
            val profileId = loginUseCaseParams.profile.login
            biometrySecretMigrationUseCase.migrate(profileId, sessionScope.coreRepositories.userMobileRepository)
            when (checkMigrationUseCase.execute()) {
                // Only these two modes touch the mobile profile repository.
                MigrationMode.MIGRATE_DEFAULT_PROFILE, MigrationMode.CHOOSE_PROFILE -> mobileProfileRepository.getCurrentProfile()
                else -> {}// Do nothing
            }
        }
    }

    private fun showFeedbackBannerIfNeeded(appScope: AppScope2, sessionScope: AppScope2) {
        appScope.coroutineScope.launch {
            // Any Throwable while fetching options, including a failed cast, becomes a no-banner
            // response, so a failure never queues the banner.
            val feedbackOptions: FeedbackBannerStatusResponse = try {
                sessionScope.coreRepositories.feedbackRepository.getRateOptions() as FeedbackBannerStatusResponse
            } catch (e: Throwable) {
                SquareLogger.error(e)
                FeedbackBannerStatusResponse(false)
            }
            if (feedbackOptions.showBanner) {
                with(sessionScope.dashboardQueue) {
                    enqueue(QueueItem.Dismissed())
                }
            }
        }
    }

    private fun enqueueOnboardingIfNeeded(
        loginUseCaseParams: ProfileLoginUseCaseParams,
        appScope: AppScope2,
        sessionScope: AppScope2
    ) {
        // Onboarding is attempted only when the params ask for ONBOARDING.
        if (loginUseCaseParams.onboardingRequiredAction == OnboardingFeature.ONBOARDING) {
            appScope.coroutineScope.launch {
                val isAfterError = true
                // If setting the banking mode fails, the error is logged and null is returned,
                // which skips both the queue item and the status update.
                val data: OnboardingResponse? = try {
                    sessionScope.coreRepositories.bankingRepository.setBankingMode(
                        BankingMode.DEFAULT
                    ) as OnboardingResponse?
                } catch (e: Throwable) {
                    SquareLogger.error(e)
                    null
                }
                data?.let { d ->
                    with(sessionScope.dashboardQueue) {
                        enqueue(QueueItem.Onboarding(d))
                    }
                    // setCompleted is passed isAfterError, which is true on this path.
                    sessionScope.onboardingStatus.setCompleted(isAfterError)
                }
            }
        }
    }

    private fun showSecurityBannerIfNeeded(
        appScope: AppScope2,
        sessionScope: AppScope2
    ) {
        appScope.coroutineScope.launch {
            // A null result queues nothing. This banner goes to the returned session scope's dashboard queue.
            sessionScope.bannerPlacementProvider.loadBanners(BannerPlacementType.SECURITY_MESSAGE)?.let {
                with(sessionScope.dashboardQueue) {
                    enqueue(QueueItem.SecurityBanner(it))
                }
            }
        }
    }

    private suspend fun trackMarketingMessage(appScope: AppScope2, id: PushData.Event.EventWithId, status: UserBehaviour.EventParameters.MarketingMessage.Status) {
        // Only marketing-message events are reported; other event types return without sending
        // anything.
        if (id.eventType == PushData.EventType.MARKETING_MESSAGE) {
            appScope.coreRepositories.behaviourRepository.send(
                UserBehaviour(
                    type = UserBehaviour.UserBehaviourType.NOTIFICATION, eventParameters = UserBehaviour.EventParameters(
                        marketingMessage = UserBehaviour.EventParameters.MarketingMessage(id.idText, status = status)
                    )
                )
            )
        }
    }
}
