/*
 * Resolves a new customer's product URL as a path target and continues to the primary link, titled
 * with the product's title when the link carries no title of its own. Any failure, including a
 * response with no primary link, becomes a pending presentation built by the result mapper, and
 * only a summary-type mapping is accepted.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.external.domain.ExternalServiceUseCaseResult
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler
import pl.dorlelor.square.lib.PermissionRequester

class NewCustomerExternalServicePresentation(
    private val newCustomerProduct: NewCustomerProduct,
    private val getExternalServiceUrlUseCase:
        ParamSuspendUseCase<ResolveTarget, Result<ExternalServiceUseCaseResult>>,
    private val createResultFactory: ProcessResultMapper,
    redirectHandler: ExternalRedirectHandler,
    permissionController: PermissionRequester,
    eventRepository: EventBus,
    processType: ExternalServicePresentationModel.ProcessType,
) : ExternalServicePresenter(
    redirectHandler = redirectHandler,
    eventRepository = eventRepository,
    processType = processType,
    permissionController = permissionController,
) {

    /**
     * Unlike the general presenter, this never looks at required actions or pre-approved links;
     * findPrimaryLink alone decides the outcome.
     */
    override fun getItems(): GuardedTask = GuardedTask {
        getExternalServiceUrlUseCase.execute(
            ResolveTarget.PathTarget(newCustomerProduct.url)
        ).fold(
            onSuccess = { successResponse ->
                val primaryLink = successResponse.response.findPrimaryLink()
                val selectedResource = primaryLink?.toExternalResource(
                    defaultScreenTitle = TextNodeFactory.createText(
                        text = newCustomerProduct.title
                    )
                )
                if (selectedResource != null) {
                    // The resource keeps the link's own invocation method, which is POST when the
                    // link has a body and GET otherwise.
                    ExternalServicePresentation.Continue(
                        externalResource = selectedResource
                    )
                } else {
                    // A missing primary link is reported through the same failure path as a failed
                    // call, with a NullPointerException as the error.
                    toFailureResult(e = NullPointerException())
                }
            },
            onFailure = { e ->
                toFailureResult(e = e)
            },
        )
    }

    /**
     * Maps the error as a completed confirmation result. Any mapping other than SummaryResult
     * throws IllegalStateException instead of returning.
     */
    private fun toFailureResult(e: Throwable): ExternalServicePresentation.Pending {
        val failurePresentationResult =
            createResultFactory.mapResult(
                result = ConfirmationResult.CompletedResult(e),
            )
        return if (failurePresentationResult is PresentationResult.SummaryResult) {
            ExternalServicePresentation.Pending(failurePresentationResult.presentation)
        } else {
            throw IllegalStateException("Unsupported operation")
        }
    }
}
