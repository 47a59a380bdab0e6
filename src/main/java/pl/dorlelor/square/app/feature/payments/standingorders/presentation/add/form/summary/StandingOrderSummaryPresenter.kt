package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form.summary

import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.payments.standingorders.DomesticRecipient
import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.standingorders.SaveStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.edit.EditStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderSummary
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderSummary.SummaryType
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.summary.AddStandingOrderSummaryContract
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class StandingOrderSummaryPresenter constructor(
    private val summary: StandingOrderSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val standingOrdersRepository: StandingOrdersRepository,
) : AddStandingOrderSummaryContract, BasePresentation() {

    /**
     * Built once, when the presenter is constructed, from the summary passed in.
     */
    override fun getState() = state
    private val state: ProcessSummaryModel =
        SummaryRowMapper.buildSummary(summary)

    /**
     * Only Proceed starts a save. Any other interaction goes to handleUnhandledInteraction and
     * yields NoAction.
     */
    override fun createSummary(entity: Placeholder): SummaryAction =
        when(entity) {
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                GuardedTask {
                    // Built inside the task body, so it runs when the task runs, not when the
                    // action is created. A missing priority throws IllegalArgumentException from
                    // requireNotNull at that point.
                    val request = buildSaveRequest(summary)
                    // A new order is saved, and its action carries the order name. An existing
                    // order sends the same request, wrapped as a CHANGE edit for its id, under the
                    // Confirm action.
                    val operation = when (summary.type) {
                        SummaryType.NewOrder -> ExecuteOperationUseCaseParams(
                            requestedAction = FeatureAction.OrderAction.Add(request.name),
                        ) { standingOrdersRepository.saveStandingOrder(request) }
                        is SummaryType.ExistingOrder -> ExecuteOperationUseCaseParams(
                            requestedAction = FeatureAction.OrderAction.Confirm,
                        ) {
                            // The cast restates the ExistingOrder branch matched above.
                            standingOrdersRepository.editStandingOrder(
                                standingOrderId = (summary.type as SummaryType.ExistingOrder).standingOrderId,
                                data = EditStandingOrderRequest(
                                    operation = EditStandingOrderRequest.Operation.CHANGE,
                                    standingOrder = request,
                                ),
                            )
                        }
                    }
                    // The mapper is taken from the supplier each time the task runs, not at
                    // construction.
                    executeOperationUseCase.execute(operation)
                        .let { result -> authorizationResultFactory.get().mapResult(result) }
                },
            )
            else -> InteractionUtils.handleUnhandledInteraction(entity) { SummaryAction.NoAction }
        }

    /**
     * A null title is sent as an empty string. Email confirmation is true only when an address is
     * present. Frequency text is converted with toInt(), so "3" becomes 3, and non-numeric text
     * throws NumberFormatException. A null endDate is passed through into the range.
     */
    private fun buildSaveRequest(orderSummary: StandingOrderSummary): SaveStandingOrderRequest = SaveStandingOrderRequest(
        product = orderSummary.commonSummary.sourceProduct,
        name = orderSummary.name,
        title = orderSummary.commonSummary.title.orEmpty(),
        amount = orderSummary.commonSummary.amount,
        recipient = DomesticRecipient(
            accountNumber = orderSummary.commonSummary.recipientAccountNumber,
            name = orderSummary.commonSummary.recipientName,
            bank = orderSummary.commonSummary.transferInfo.optional.serializerLazy(),
            address = orderSummary.commonSummary.recipientAddress,
        ),
        startAndEndDate = DateRange(
            orderSummary.startDate,
            orderSummary.endDate,
        ),
        interval = Interval(frequencyType = orderSummary.periodType, frequency = orderSummary.frequency.toInt()),
        priorityType = requireNotNull(orderSummary.commonSummary.priority) {
            "Priority must be provided on standing order form"
        },
        tryToRepeatTransfer = orderSummary.isTryToRepeatTransfer,
        emailConfirmation = orderSummary.commonSummary.confirmationEmail != null,
        saveRecipient = orderSummary.isRecipientSave,
    )
}
