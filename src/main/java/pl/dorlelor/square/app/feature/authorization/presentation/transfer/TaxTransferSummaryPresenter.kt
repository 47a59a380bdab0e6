package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.unhandled
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.repository.TaxTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxDeclarationDataRequest
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Holds a single summary model. The same model drives both the displayed rows and every request
 * sent from this screen.
 */
class TaxTransferSummaryPresenter(
    private val taxTransferSummaryModel: TaxTransferSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    val transferTaxRepository: TaxTransferRepository2,
    private val executeOperationUseCase: PostprocessedUseCase
) : BasePresentation(),
    SummaryPresenter {

    /**
     * A waiting request is recorded as a SaveTransfer action, and any other request as
     * MakeTransfer. The repository call is passed as a lambda for the use case to run. The result
     * mapper is taken from the supplier on every submission.
     */
    private suspend fun submit(request: TaxTransferRequest) =
        authorizationResultFactory.get().process(
            executeOperationUseCase(
                ExecuteOperationUseCaseParams(
                    actionType =
                        if (request.isWaiting)
                            FeatureAction.SaveTransfer(TransferType.TAX_TRANSFER)
                        else
                            FeatureAction.MakeTransfer(
                                TransferType.TAX_TRANSFER,
                                request
                            )
                ) { transferTaxRepository.submitTaxTransfer(request) }
            )
        )

    /**
     * Proceed and SaveLater differ only in saveValues. isCommunique is true exactly when the
     * common summary carries an offer.
     */
    private fun createTaxTransferRequest(summary: TaxTransferSummary, saveValues: Boolean) =
        TaxTransferRequest(
            product = summary.commonSummary.product,
            reference = summary.commonSummary.reference,
            recipient = summary.commonSummary.recipient,
            phoneNumber = summary.commonSummary.phoneNumber,
            isOwn = summary.commonSummary.isOwnTransfer,
            saveValues = saveValues,
            isWaiting = summary.commonSummary.isWaitingAllowed,
            accountNumberOverride = summary.commonSummary.accountNumber,
            priority = summary.commonSummary.priorityType,
            taxTransferFormData =
                TaxDeclarationDataRequest(
                    taxFormCode = summary.taxFormType.code,
                    emitterName = summary.emitterName,
                    emitterAddress = summary.offer,
                    selectedDate = summary.period.amount.toString(),
                    period = summary.periodType,
                    taxTransferPeriod = TransferPeriodMapper.toTransferPeriod(summary.period),
                    obligationIdentifier = summary.taxIdentifierType,
                    ownerName = summary.taxIdentifier,
                    logicalIdentifier = summary.obligationIdentifier,
                    taxOfficeId = summary.taxOffice?.id
                ),
            amount = summary.commonSummary.amount,
            date = summary.selectedDate,
            isCommunique = summary.commonSummary.offer != null
        )

    /**
     * The request is built inside the GuardedTask, so it is created when the action runs, not when
     * the action is chosen. Any other placeholder goes to unhandled and yields SummaryAction.None.
     */
    override fun createSummary(entity: Placeholder) =
        when (entity) {
            SummaryActionBase.Proceed -> SummaryAction.Instance(
                GuardedTask {
                    createTaxTransferRequest(
                        summary = taxTransferSummaryModel,
                        saveValues = false
                    ).let { submit(it) }
                }
            )

            SummaryActionBase.SaveLater -> SummaryAction.Instance(
                GuardedTask {
                    createTaxTransferRequest(
                        summary = taxTransferSummaryModel,
                        saveValues = true
                    ).let { submit(it) }
                }
            )

            else -> entity.unhandled { SummaryAction.None }
        }

    /**
     * Built once when the presenter is constructed, so later changes to the model would not
     * refresh the rows.
     */
    override fun getState() = state
    private val state =
        TaxTransferSummaryMapper.buildSummary(
            input = taxTransferSummaryModel
        )
}
