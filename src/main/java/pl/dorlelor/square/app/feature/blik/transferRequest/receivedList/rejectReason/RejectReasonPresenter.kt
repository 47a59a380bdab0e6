/*
 * Drives a screen where the user rejects a received transfer request by giving a reason. getState
 * obtains the transfer details, either as passed in or fetched by id. If the request has timed
 * out, it posts a result effect and aborts; otherwise it builds the reason form. Both the details
 * and the form are kept in lateinit fields that submitRejection reads, so getState's task must
 * finish before a Confirmation is handled. The rejection's outcome, success or ApiException, is
 * mapped by a mapper built from those details.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.DisconnectedEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikRejectReceivedTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.form.RejectReasonForm
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class RejectReasonPresenter(
    private val presentationFactory: AppComponent,
    private val blikRepository: BlikApiService,
    private val blikReceivedTransferRequestRejectUseCase: PostprocessedUseCase,
    private val eventEmitUseCase: EventPublishUseCase,
    private val entryModel: RejectReasonSource,
    private val authorizationResultFactory: (BlikReceivedTransferDetailsResponse) -> ProcessResultMapper
) : BasePresentation(), RejectReasonView {

    private val toolbar = Translations.BlikTranslations.receivedTransferRequestDetails.reject.title

    /**
     * Starts empty; here only the timeout branch writes to it, and getRequest hands it out to
     * observers.
     */
    private val navigation = FlowFactory.createEmptyHolder<Any?>()

    private lateinit var form: RejectReasonForm

    /**
     * Assigned inside getState's task; reading it before that task has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transferDetails: BlikReceivedTransferDetailsResponse

    override fun getState(): GuardedTask {
        return GuardedTask {

            // Both source kinds are matched with no else branch; IdSource asks the repository for
            // the details by transactionDetailsId.
            transferDetails = when (val model = entryModel) {
                is RejectReasonSource.DetailsSource -> {
                    model.transferDetails
                }
                is RejectReasonSource.IdSource -> {
                    blikRepository.getTransferStatus(transactionDetailsId = model.transactionDetailsId)
                }
            }

            // An expired request can no longer be rejected: show the result and abort the form setup.
            if (transferDetails.status == TransferRequestStatus.TIMEOUT) {

                navigation.writeCurrent(
                    RejectReasonEffect.ShowResult(
                        presentationFactory.createAuthorizationPresentation(
                            FeatureAction.BlikAction.TransferRequestAction.Retry,
                            ConfirmationResult.CompletedResult(Unit)
                        )
                    )
                )

                // Published after the result effect is written and before the throw ends the task.
                eventEmitUseCase.publish(DisconnectedEvent)

                // Ends the task here, so the form below is never built and form stays
                // uninitialized on this path.
                throw PresentationException()
            }

            // The form is stored before build is called, and build's return value becomes the
            // task's result.
            RejectReasonForm(lifecycle).also {
                form = it
            }.build()
        }
    }

    private suspend fun submitRejection(): PresentationResult {

        // Suspends until the form yields a reason.
        val reason = form.awaitReason()
        val request = BlikRejectReceivedTransferRequest(reason)

        // Built from the details loaded in getState and used for both the success and the
        // ApiException outcome.
        val mapper = authorizationResultFactory(transferDetails)

        return try {

            val operation = ExecuteOperationUseCaseParams(
                action = FeatureAction.BlikAction.TransferRequestAction.RejectReceived(
                    transferId = transferDetails.id,
                    senderPhoneNumber = transferDetails.phone,
                    hideRetryButton = false
                ),
                apiCall = {
                    blikRepository.rejectReceivedTransfer(
                        transferDetails.id,
                        request
                    )
                }
            )

            // The use case receives both the action description and the deferred apiCall, so the
            // reject request is made only if the use case invokes it.
            mapper.mapResult(blikReceivedTransferRequestRejectUseCase.execute(operation))

        } catch (e: ApiException) {

            // An ApiException is wrapped as a completed result instead of propagating, so the
            // mapper turns it into a result; other exceptions still propagate.
            mapper.mapResult(ConfirmationResult.CompletedResult(e))
        }
    }

    override fun createRouter(entity: Placeholder): RejectReasonEffect {
        return when (entity) {
            is RejectReasonNavigation.Confirmation -> {
                // The submission is deferred inside a GuardedTask and runs only when that task is
                // executed.
                RejectReasonEffect.Rejected(GuardedTask { submitRejection() })
            }
            else -> {
                // Every other entity goes to handleUnhandledInteraction, with a block that yields
                // Dismissed.
                handleUnhandledInteraction(entity) {
                    RejectReasonEffect.Dismissed
                }
            }
        }
    }

    override fun getToolbar(): RichText {
        return toolbar
    }

    override fun getRequest(): ReadOnlyStateHolder<*> {
        return navigation
    }
}
