/*
 * Shows a recipient's summary and, when the user proceeds, runs the recipient update through the
 * confirmation use case. The summary state and the update request are both derived once, at
 * construction, from the same TransferRecipient. createSummary wraps the update in a GuardedTask.
 * Its outcome is mapped by the same result mapper whether the call succeeds or throws an
 * ApiException.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.mapper.SummaryMapper
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.recipients.presentation.mapper.RecipientRequestMapper
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class RecipientDetailsPresenter2(
	definedRecipientSummaryModel: TransferRecipient,
	private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
	private val executeOperationUseCase: PostprocessedUseCase,
	private val definedRecipientsRepository: RecipientRepository,
) : BasePresentation(), RecipientDetailsSummary {

	/**
	 * Kept only for its id, which is read inside the operation block rather than here, so a
	 * recipient without an id can still be built and shown.
	 */
	private val summaryModel = definedRecipientSummaryModel
	/**
	 * Computed once per presenter, and getState returns this same instance on every call.
	 */
	private val state: ProcessSummaryModel = SummaryMapper.mapSummary(definedRecipientSummaryModel)
	/**
	 * Built eagerly from the same model as the state, so the request that is sent matches the
	 * summary that was shown.
	 */
	private val recipientRequest = RecipientRequestMapper.toRequest(definedRecipientSummaryModel)

	override fun getState() = state

	override fun createSummary(entity: Placeholder): SummaryAction {
		return when (entity) {
			SummaryActionBase.Proceed -> {
				// All the work sits in the lambda given to GuardedTask, and createSummary itself
				// calls neither the repository nor the use case.
				SummaryAction.ShowAuthorizationResult(GuardedTask {
					try {
						// The trailing block is the operation itself, handed to the use case
						// params instead of being run here, so the repository call goes through
						// executeOperationUseCase.process.
						val params = ExecuteOperationUseCaseParams(
							action = FeatureAction.RecipientAction.Remove
						) {
							// Checked inside the block, not when the presenter is built. A null
							// id throws IllegalArgumentException, which the ApiException
							// catch below does not handle.
							val recipientId = requireNotNull(summaryModel.id) { "Cannot edit recipient without recipientID!" }
							definedRecipientsRepository.updateRecipient(
								id = recipientId,
								request = recipientRequest
							)
						}
						// The mapper is taken from the supplier at the moment of use, on the
						// success path and on the error path alike.
						authorizationResultFactory.get().mapResult(executeOperationUseCase.process(params))
					} catch (e: ApiException) {
						// An ApiException is not rethrown but wrapped as a completed confirmation
						// result, so the caller receives a mapped result in both cases.
						authorizationResultFactory.get().mapResult(
							ConfirmationResult.CompletedResult(
								e
							)
						)
					}
				})
			}

			else -> handleUnhandledInteraction(entity) { SummaryAction.Close }
		}
	}

}
