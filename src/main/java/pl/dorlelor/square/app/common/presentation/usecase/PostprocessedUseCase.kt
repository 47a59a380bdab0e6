/*
 * Runs the subclass's fetch for a provider, hands the result and the provider's authorization to
 * the postprocessor, then returns that same result.
 */
package pl.dorlelor.square.app.common.presentation.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor

abstract class PostprocessedUseCase(private val postprocessor: AuthorizationPostProcessor) :
    ParamSuspendUseCase<AuthorizationProvider, ConfirmationResult> {

    override suspend fun execute(input: AuthorizationProvider): ConfirmationResult {
        val result = fetch(input)
        // The postprocessor runs before the result is returned, so if it throws, the caller never
        // receives the fetched result.
        postprocessor.process(result, input.authorization)
        return result
    }

    /** The name the presenters call execute by. */
    suspend fun process(params: AuthorizationProvider): ConfirmationResult = execute(params)

    protected abstract suspend fun fetch(provider: AuthorizationProvider): ConfirmationResult
}
