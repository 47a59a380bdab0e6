/*
 * Builds the own-VAT transfer summary screen and wires its two confirm actions. The summary rows
 * are built once from summaryModel and are what getState returns. createSummary hands the screen
 * two guarded tasks. Each task builds a request from the same model, differing only in isWaiting,
 * and passes it to authorizeAndExecute. That method runs the post-processed use case and maps its
 * result with a mapper fetched fresh on every call. The private top-level functions at the end
 * adapt the argument names used in the class to the members they delegate to.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.OwnVatTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.OwnVatTransferRepository2
import pl.dorlelor.square.app.feature.summary.SummaryScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

/**
 * The confirm lambdas capture summaryModel, so each request is built from the model's field values
 * at the moment a task runs, not when createSummary was called.
 */
class OwnVatTransferPresenter(
    private val summaryModel: OwnVatTransferSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val transferOwnVatRepository: OwnVatTransferRepository2,
) : BasePresentation(),
    SummaryPresenter,
    SummaryScreen {

    /**
     * Built a single time at construction; every getState call returns this same instance rather
     * than rebuilding the rows.
     */
    private val summary = OwnVatTransferSummaryFactory.buildSummary(summaryModel)

    /**
     * onConfirm sends the transfer now (isWaiting false), while onConfirmLater saves it as waiting
     * (isWaiting true). Both confirm paths then go through authorizeAndExecute with an otherwise
     * identical request.
     */
    override fun createSummary(entity: Placeholder): SummaryAction = createSummaryState(
        view = this,
        entity = entity,
        onConfirm = GuardedTask(
            forEach = {
                authorizeAndExecute(
                    request = buildRequest(
                        model = summaryModel,
                        isWaiting = false,
                    )
                )
            }
        ),
        onConfirmLater = GuardedTask(
            forEach = {
                authorizeAndExecute(
                    request = buildRequest(
                        model = summaryModel,
                        isWaiting = true,
                    )
                )
            }
        ),
    )

    /**
     * A new mapper is taken from the supplier on each call. The use case's result is passed
     * through mapResult, and the mapped value is what this suspend function returns.
     */
    private suspend fun authorizeAndExecute(request: OwnVatTransferRequest) =
        authorizationResultFactory.get().let { resultMapper ->
            resultMapper.mapResult(
                executeOperationUseCase.execute(
                    operation = ExecuteOperationUseCaseParams(
                        featureAction = when {
                            // A waiting request is recorded as SaveTransfer, which does not carry
                            // the request; any other request becomes MakeTransfer, which carries
                            // it. In both cases the transport lambda submits the same request to
                            // the repository, so the two branches differ only in the feature
                            // action.
                            request.isWaiting -> FeatureAction.SaveTransfer(TransferType.VAT_OWN_TRANSFER)
                            else -> FeatureAction.MakeTransfer(
                                TransferType.VAT_OWN_TRANSFER,
                                request
                            )
                        },
                        transport = {
                            transferOwnVatRepository.submitOwnVatTransfer(request = request)
                        }
                    )
                )
            )
        }

    /**
     * The email notification is asked for exactly when the model has an email confirmation. The
     * title is not serialized.
     */
    private fun buildRequest(
        model: OwnVatTransferSummary,
        isWaiting: Boolean,
    ): OwnVatTransferRequest {
        // The title is assigned in apply after the request is constructed, not passed as a
        // constructor argument; every other field is copied straight from the model.
        return OwnVatTransferRequest(
            sourceProduct = model.sourceProduct,
            targetProduct = model.destination,
            amount = model.amount,
            paymentDate = model.selectedDate,
            priority = model.priority,
            sendNotificationToEmail = model.emailConfirmation != null,
            isWaiting = isWaiting,
            taxIdentifierType = model.taxIdentifierType,
            taxIdentifier = model.taxIdentifier,
            shouldRetry = model.shouldRetry
        ).apply { title = model.title }
    }

    /** The summary model, as SummaryPresenter hands it to the screen. */
    override fun getState() = summary
}

// The presenter's calls in the forms its siblings' members take.

/** The summary rows built from the transfer's summary. */
private fun OwnVatTransferSummaryFactory.buildSummary(model: OwnVatTransferSummary) = createSummary(model)

/** The summary screen's action for [entity], with the two confirm tasks (as VatTransferPresenter composes it). */
private fun createSummaryState(view: SummaryScreen, entity: Placeholder, onConfirm: GuardedTask, onConfirmLater: GuardedTask) =
    with(view) { createSummaryState(entity, onConfirm, onConfirmLater) }

/** The guarded task with its block under the name this presenter passes it. */
private fun GuardedTask(forEach: suspend CoroutineScope.() -> Any?) = GuardedTask(function = forEach)

/** The authorized execution of the operation, its params under the name this presenter passes them. */
private suspend fun PostprocessedUseCase.execute(operation: AuthorizationProvider) = execute(input = operation)
