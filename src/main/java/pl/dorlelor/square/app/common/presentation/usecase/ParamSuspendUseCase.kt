package pl.dorlelor.square.app.common.presentation.usecase

/**
 * A suspending use case taking params. Implementations override execute or invoke; each defaults
 * to the other.
 */
interface ParamSuspendUseCase<P, R> {
    suspend fun execute(params: P): R = invoke(params)

    suspend operator fun invoke(params: P): R = execute(params)
}

/**
 * A typed use case run with untyped params and result, for flows that cast the result where they read it (the basket
 * edit presenters, whose constructors name the use case without type arguments).
 */
open class UntypedParamSuspendUseCase(private val useCase: ParamSuspendUseCase<*, *>) : ParamSuspendUseCase<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(params: Any?): Any? = (useCase as ParamSuspendUseCase<Any?, Any?>).execute(params)
}
