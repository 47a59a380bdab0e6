/*
 * Prepares the summary screen for adding a recipient. The constructor turns one TransferRecipient
 * into both the displayed summary model and the create request, and getState returns that model.
 * When the Proceed action arrives, createSummary returns a GuardedTask that runs the add use case
 * around the repository's createRecipient call. It maps the outcome through a ProcessResultMapper
 * fetched from the supplier at that moment. Any other action goes to InteractionUtils, with Close
 * supplied as the result.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.mapper.SummaryMapper
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.mapper.RecipientRequestMapper
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class AddRecipientPresenter2(
    definedRecipientSummaryModel: TransferRecipient,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val addDefinedRecipientUseCase: PostprocessedUseCase,
    private val definedRecipientsRepository: RecipientRepository,
) : AddRecipientSummary, BasePresentation() {

    /**
     * Both fields are built once, from the same constructor argument, so the summary the user
     * confirms and the request that is sent describe the same recipient.
     */
    private val summaryModel: ProcessSummaryModel =
        SummaryMapper.mapSummary(definedRecipientSummaryModel)
    private val request: Recipient.Request =
        RecipientRequestMapper.toRequest(definedRecipientSummaryModel)

    override fun createSummary(entity: Placeholder): SummaryAction =
        when (entity) {
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                GuardedTask(
                    function = {
                        try {
                            // The repository call is only captured in a lambda here, so nothing is
                            // created until the use case invokes the operation while processing
                            // these params.
                            ExecuteOperationUseCaseParams(
                                featureAction = FeatureAction.RecipientAction.Add,
                                operation = { definedRecipientsRepository.createRecipient(request) }
                            )
                                .let { params ->
                                    authorizationResultFactory.get().mapResult(addDefinedRecipientUseCase.process(params))
                                }

                        } catch (ex: ApiException) {
                            // Only ApiException is caught. It is wrapped in a CompletedResult so
                            // that the failure reaches the same mapper as a normal result and
                            // becomes the task's return value.
                            authorizationResultFactory.get().mapResult(ConfirmationResult.CompletedResult(ex))
                        }
                    }
                )
            )

            else -> InteractionUtils.handleUnhandledInteraction(entity) {
                // Close is the action produced for any entity other than Proceed, passed to
                // InteractionUtils as the fallback.
                SummaryAction.Close
            }
        }

    override fun getState(): ProcessSummaryModel = summaryModel
}
