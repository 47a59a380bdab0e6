package pl.dorlelor.square.app.feature.authorization.presentation

import java.lang.reflect.Proxy
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams

/** An instance of interface [T] whose every call returns null: for collaborators a test does not reach. */
inline fun <reified T> stub(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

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
