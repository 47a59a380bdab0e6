package pl.dorlelor.square.app.feature.authorization.presentation

import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** An instance of interface [T] whose every call returns null: for collaborators a test does not reach. */
inline fun <reified T> stub(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

/** An API client at https://api.local/ on an Android device whose network adds each request to [sent] and answers it 200 with "{}". */
fun recordingClient(sent: MutableList<Request>) = ApiClient2(
    AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" },
    object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false },
    object : NetworkApi by stub() { override fun request(request: Request, callback: Callback2<Response>) =
        Cancellable.NO_OP.also { sent += request; callback.onSuccess(Response(200, emptyMap(), "{}")) } },
) { emptyList() }

/** Anna Nowak, a verified adult DETAIL client with her one default individual context "h". */
val sessionUser = UserProfile(UserSegment.DETAIL, "Anna Nowak", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
    _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)), requiredActions = emptyList())

/**
 * The app's hub for a logged-in session of [user] (context "h") over [systemDependencies], whose API client on an Android device
 * sends each request to [answer]; an answer that throws a [LibraryException] reaches the caller as a network error.
 */
fun sessionHub(answer: (Request) -> Response, user: UserProfile = sessionUser,
               systemDependencies: SystemDependencies = AppState.systemDependencies): AppComponent {
    ApplicationProvider.getApplicationContext<android.app.Application>()
    val network = object : NetworkApi by stub() { override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
        val response = try { answer(request) } catch (e: LibraryException) { callback.onError(e); return@also }
        callback.onSuccess(response)
    } }
    val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
    val client = ApiClient2(AppState.configuration, device, network) { emptyList() }
    val scope = AppScope2(Session(SessionCreateResponse(accessToken = "t", defaultContextHash = "h", sessionDuration = 300,
        sessionInactivityInterval = 30, sessionExpirationWarning = 120), user, client), AppScope(systemDependencies, AppState.configuration))
    return AppComponent(scope.appPresentationFactory, scope.activityContext, scope.sessionDependencies, scope.coreRepositories,
        scope.processAuthorizationScopeFactory, scope, context = scope.userContext, developerMode = false,
        globalNotificationHandler = GlobalNotificationHandler(), externalServiceUrlRepository = scope.coreRepositories.externalRepository)
}

/** The authorization gate's result screens: records the response of each completed operation. */
class RecordingResults : AuthorizationProcessFactory {
    val completed = mutableListOf<Any?>()
    override fun createRouter(pendingProcess: ConfirmationResult.PendingConfirmation, resultActionHandler: ProcessResultActionHandler) =
        stub<AuthorizationScreen>()
    override fun createPresenter(result: ConfirmationResult.CompletedResult, resultActionHandler: ProcessResultActionHandler) =
        stub<ProcessResultPresenter>().also { completed += result.response }
    fun mapper() = ProcessResultMapper(this, stub())
}

/** The operation use case with no confirmation step: records the authorized action and runs the operation. */
class PassThroughOperation : PostprocessedUseCase(stub<AuthorizationPostProcessor>()) {
    val authorized = mutableListOf<FeatureAction>()
    override suspend fun fetch(provider: AuthorizationProvider): ConfirmationResult {
        authorized += provider.authorization
        return (provider as ExecuteOperationUseCaseParams).operation()
    }
}
