package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

interface AuthorizationPostProcessor {
    /**
     * Suspending call that either returns its result or suspends until it completes.
     */
    suspend fun process(result: ConfirmationResult, action: FeatureAction)
}
