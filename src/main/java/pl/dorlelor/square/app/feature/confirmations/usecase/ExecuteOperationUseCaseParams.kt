package pl.dorlelor.square.app.feature.confirmations.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

/**
 * Pairs an arbitrary suspend operation with the action it is authorized under.
 */
data class ExecuteOperationUseCaseParams(
    private val operationType: FeatureAction,
    val operation: suspend () -> ConfirmationResult
) : AuthorizationProvider {
    override fun getAuthorization(): FeatureAction = operationType
}
