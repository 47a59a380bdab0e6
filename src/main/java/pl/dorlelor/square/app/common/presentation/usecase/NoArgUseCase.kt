package pl.dorlelor.square.app.common.presentation.usecase

/**
 * A use case without parameters. Implementations override execute or invoke; each defaults to the
 * other.
 */
interface NoArgUseCase<T> {
    suspend fun execute(): T = invoke()

    suspend operator fun invoke(): T = execute()
}
