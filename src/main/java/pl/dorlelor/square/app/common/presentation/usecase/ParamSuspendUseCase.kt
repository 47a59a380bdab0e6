package pl.dorlelor.square.app.common.presentation.usecase

/**
 * A suspending use case taking params. Implementations override execute or invoke; each defaults
 * to the other.
 */
interface ParamSuspendUseCase<P, R> {
    suspend fun execute(params: P): R = invoke(params)

    suspend operator fun invoke(params: P): R = execute(params)
}
