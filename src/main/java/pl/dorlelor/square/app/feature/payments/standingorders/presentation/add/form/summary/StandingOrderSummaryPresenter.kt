/*
 * Presents the standing order summary screen and submits the order when the user proceeds. The
 * screen state is built once from the summary by `SummaryRowMapper`. `createSummary` turns the
 * `Proceed` placeholder into a `ShowAuthorizationResult` whose task does several steps: it builds
 * a `SaveStandingOrderRequest`, picks a save call for a new order or a `CHANGE` edit call for an
 * existing one, runs that call through the use case and maps the outcome with the authorization
 * result mapper. Any other placeholder goes to `InteractionUtils` with `NoAction` as the fallback.
 * The private top-level functions below only rename arguments and properties for the request
 * constructors and the repository.
 */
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
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary

class StandingOrderSummaryPresenter constructor(
    private val summary: StandingOrderSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val standingOrdersRepository: StandingOrdersRepository,
) : AddStandingOrderSummaryContract, BasePresentation() {

    /**
     * Returns the model stored in `state`. Because this is a function, it reads `state` only after
     * construction has run the initializer below.
     */
    override fun getState() = state
    /**
     * Computed once, when the presenter is constructed, so every `getState` call returns this same
     * model.
     */
    private val state: ProcessSummaryModel =
        SummaryRowMapper.buildSummary(summary)

    override fun createSummary(entity: Placeholder): SummaryAction =
        when(entity) {
            // The request and the operation are built inside the lambda given to `GuardedTask`,
            // not when `createSummary` itself returns.
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                GuardedTask {
                    // The same save request serves both cases: a new order is saved as it is, and
                    // an existing order sends it whole as the change.
                    val request = buildSaveRequest(summary)
                    // This `when` has no `else` branch, so as an expression it covers every
                    // `SummaryType` case. `NewOrder` is matched by equality and `ExistingOrder` by
                    // type.
                    val operation = when (summary.type) {
                        // The `Add` action carries the order's name, so the authorization step
                        // knows which order is being added.
                        SummaryType.NewOrder -> ExecuteOperationUseCaseParams(
                            requestedAction = FeatureAction.OrderAction.Add(request.name),
                        ) { standingOrdersRepository.saveStandingOrder(request) }
                        is SummaryType.ExistingOrder -> ExecuteOperationUseCaseParams(
                            requestedAction = FeatureAction.OrderAction.Confirm,
                        ) {
                            // The id is read from the `ExistingOrder` type, and the change is sent
                            // with `Operation.CHANGE` and the full request.
                            standingOrdersRepository.editStandingOrder(
                                standingOrderId = (summary.type as SummaryType.ExistingOrder).standingOrderId,
                                data = EditStandingOrderRequest(
                                    operation = EditStandingOrderRequest.Operation.CHANGE,
                                    standingOrder = request,
                                ),
                            )
                        }
                    }
                    // The chosen operation goes to the use case, and its result is mapped by a
                    // mapper fetched from the supplier at this point, inside the task.
                    executeOperationUseCase.execute(operation)
                        .let { result -> authorizationResultFactory.get().mapResult(result) }
                },
            )
            else -> InteractionUtils.handleUnhandledInteraction(entity) { SummaryAction.NoAction }
        }

    /**
     * Copies the summary into a save request. A null title becomes an empty string, and the bank
     * is null when the transfer info's `Optional` is empty. The frequency is converted with
     * `toInt()`. `emailConfirmation` is true exactly when a confirmation email is present. If the
     * priority is null, `requireNotNull` throws `IllegalArgumentException` with the given message,
     * so the submit task fails instead of sending a request.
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

/** The save request under the argument names the summary passes. */
private fun SaveStandingOrderRequest(
    product: BaseProduct,
    name: String,
    title: String,
    amount: Money,
    recipient: DomesticRecipient,
    startAndEndDate: DateRange,
    interval: Interval,
    priorityType: Transfer.PriorityType,
    tryToRepeatTransfer: Boolean,
    emailConfirmation: Boolean,
    saveRecipient: Boolean,
) = SaveStandingOrderRequest(
    sourceProduct = product,
    name = name,
    title = title,
    amount = amount,
    recipient = recipient,
    duration = startAndEndDate,
    interval = interval,
    priority = priorityType,
    shouldRetry = tryToRepeatTransfer,
    sendNotificationToEmail = emailConfirmation,
    saveRecipient = saveRecipient,
)

/** Every frequency periods of the period type (the form's "every 3 months"). */
private fun Interval(frequencyType: IntervalType, frequency: Int) = Interval(type = frequencyType, value = frequency)

/** The edit request carries the whole changed order. */
private fun EditStandingOrderRequest(operation: EditStandingOrderRequest.Operation, standingOrder: SaveStandingOrderRequest) =
    EditStandingOrderRequest(operation = operation, change = standingOrder)

/**
 * Passes the id and body under the repository's own parameter names. Being `suspend`, it can be
 * called only from a suspending context such as the operation lambda above.
 */
private suspend fun StandingOrdersRepository.editStandingOrder(standingOrderId: String, data: EditStandingOrderRequest) =
    editStandingOrder(id = standingOrderId, body = data)

/**
 * These properties expose the summary's flags under the names `buildSaveRequest` reads.
 * `TransferSummary.confirmationEmail` is the email whose presence sets `emailConfirmation`.
 */
private val StandingOrderSummary.isTryToRepeatTransfer get() = tryToRepeatTransfer
private val StandingOrderSummary.isRecipientSave get() = recipientSave
private val TransferSummary.confirmationEmail get() = emailConfirmation

/** The recipient's bank, when the transfer info found one. */
private fun <T> Optional<T>.serializerLazy(): T? = getOrNull()
