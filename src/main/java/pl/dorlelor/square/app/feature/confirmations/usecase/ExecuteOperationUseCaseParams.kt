/*
 * Pairs a suspend operation with the FeatureAction it needs, exposed through getAuthorization, so
 * that ExecuteOperationUseCase can run it. The companion invoke takes many optional names and
 * keeps the first non-null action and the first non-null operation.
 */
package pl.dorlelor.square.app.feature.confirmations.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

data class ExecuteOperationUseCaseParams(
    private val operationType: FeatureAction,
    val operation: suspend () -> ConfirmationResult
) : AuthorizationProvider {
    override fun getAuthorization(): FeatureAction = operationType

    /**
     * Actions are tried in the elvis order action, featureAction, actionType, authorization,
     * highwayAction, requestedAction, actionOnConfirmResult, confirmParams. Operations are tried
     * with operation first, then getOperation through onBeforeConfirmationFlow in parameter order.
     * If every candidate in either group is null, requireNotNull throws an
     * IllegalArgumentException. For example, passing execute together with a trailing lambda keeps
     * the lambda, because it binds to operation, which is checked first.
     */
    companion object {
        /**
         * The same params under the names the features give the action and the call; the call comes
         * last so it can be a trailing lambda.
         */
        operator fun invoke(
            action: FeatureAction? = null,
            featureAction: FeatureAction? = null,
            actionType: FeatureAction? = null,
            authorization: FeatureAction? = null,
            highwayAction: FeatureAction? = null,
            requestedAction: FeatureAction? = null,
            actionOnConfirmResult: FeatureAction? = null,
            confirmParams: FeatureAction? = null,
            getOperation: (suspend () -> ConfirmationResult)? = null,
            execute: (suspend () -> ConfirmationResult)? = null,
            apiCall: (suspend () -> ConfirmationResult)? = null,
            onFetchProcess: (suspend () -> ConfirmationResult)? = null,
            onDone: (suspend () -> ConfirmationResult)? = null,
            transport: (suspend () -> ConfirmationResult)? = null,
            event: (suspend () -> ConfirmationResult)? = null,
            transaction: (suspend () -> ConfirmationResult)? = null,
            transactionHistory: (suspend () -> ConfirmationResult)? = null,
            onBeforeConfirmationFlow: (suspend () -> ConfirmationResult)? = null,
            operation: (suspend () -> ConfirmationResult)? = null,
        ) = ExecuteOperationUseCaseParams(
            operationType = requireNotNull(
                action ?: featureAction ?: actionType ?: authorization ?: highwayAction ?: requestedAction
                    ?: actionOnConfirmResult ?: confirmParams
            ),
            operation = requireNotNull(
                operation ?: getOperation ?: execute ?: apiCall ?: onFetchProcess ?: onDone ?: transport ?: event
                    ?: transaction ?: transactionHistory ?: onBeforeConfirmationFlow
            ),
        )
    }
}
