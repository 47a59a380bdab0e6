/*
 * Turns one completed operation result into a display model and passes entity handling on to
 * another handler. The model is built once, at construction, by AuthorizationResultMapper from the
 * operation type and result, and resultModel returns it. handleEntity hands each entity unchanged
 * to the injected ProcessResultActionHandler and returns its destination.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.widget.Placeholder

internal class AuthorizationOperationHandler(
    private val operationType: FeatureAction,
    private val operationResult: ConfirmationResult.CompletedResult,
    private val processResultActionHandler: ProcessResultActionHandler
) : BasePresentation(), ProcessResultPresenter, ProcessResultActionHandler {

    /**
     * Mapped once when the object is created, so every read of resultModel returns this same model
     * instead of mapping again.
     */
    private val presentation = AuthorizationResultMapper.map(
        operationType = operationType,
        operationResult = operationResult
    )

    override val resultModel: ProcessResultModel
        get() = presentation

    override fun handleEntity(entity: Placeholder): AuthorizationDestination =
        processResultActionHandler.handleEntity(entity)

    /** The constructor under the names the tickets and card repayment presenters give its arguments. */
    companion object {
        // Each constructor argument comes from the first non-null parameter in its group, read
        // left to right. For example, if both action and authorizationResult are given, action is
        // used. If every parameter in a group is null, requireNotNull throws
        // IllegalArgumentException before the handler is built.
        operator fun invoke(
            action: FeatureAction? = null,
            authorizationResult: FeatureAction? = null,
            result: ConfirmationResult.CompletedResult? = null,
            processResult: ConfirmationResult.CompletedResult? = null,
            confirmationResult: ConfirmationResult.CompletedResult? = null,
            actionHandler: ProcessResultActionHandler? = null,
            processResultActionHandler: ProcessResultActionHandler? = null,
        ) = AuthorizationOperationHandler(
            requireNotNull(action ?: authorizationResult),
            requireNotNull(result ?: processResult ?: confirmationResult),
            requireNotNull(actionHandler ?: processResultActionHandler),
        )
    }

}
