package pl.dorlelor.square.app.feature.authorization.presentation

import java.lang.reflect.Proxy
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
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
