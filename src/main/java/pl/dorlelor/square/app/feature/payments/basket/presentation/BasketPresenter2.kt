/*
 * Drives the payments basket screen: a guarded task loads the waiting transfers, maps them into a
 * form and returns the form's summary layout. Basket actions from the screen become basket events:
 * dialogs, a details screen, a delete task or a summary task. The form built by that load is state
 * shared by every later step, so the load task has to run before actions, refreshes or
 * payment-started events reach it. Once on the stack, the presenter also listens to the event bus
 * and drops each payment whose start is broadcast from the form. Private extensions at the end
 * rename translation paths and result wrappers into the names the presenter uses.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.payments.basket.BasketIdentifierResponse
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket.PaymentBasketItem as PaymentTransactionItem
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.payments.basket.presentation.details.BasketDetailsScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations as BasketHomeTranslations
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations.DetailsTranslations.DeleteDialogTranslations
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter

class BasketPresenter2(
    private val paymentsBasketList: NoArgUseCase<WaitingTransfersListResponse>,
    private val paymentsBasketDeleteItem: ParamSuspendUseCase<String, Unit>,
    private val paymentsBasketIdentifier: NoArgUseCase<BasketIdentifierResponse?>,
    private val paymentsBasketPrognoseFee: ParamSuspendUseCase<List<PaymentTransactionItem>, PrognoseFeeAndTimeModel>,
    private val eventBroadcast: SupplierUseCase<Flow<Any>>,
    private val presentationFactory: ValueSupplier<Any>,
    private val presentationRefresher: RefreshListener,
): BasePresentation(), BasketScreen, ActionPresentation {

    /**
     * Assigned only when the getUiState task runs, and replaced on each rerun; reading it earlier,
     * from the event listener, a summary task or a CancelAction, throws because the property is
     * lateinit.
     */
    private lateinit var form: BasketPresenter

    override fun getWidget() = widget
    /**
     * Read once when the presenter is constructed, so the title keeps the texts current at that
     * moment; getWidget returns this same instance every time.
     */
    private val widget: RichText = PaymentsBasketTranslations.current().header().title()

    override fun onStack(scope: CoroutineScope) {
        // The base setup runs before the listener starts; the collection is launched in the given
        // scope, so it ends when that scope is cancelled.
        super.onStack(scope)
        // Removes a payment from the form once its payment has been started elsewhere
        eventBroadcast.get()
            .filterIsInstance<EventBusEvent.PaymentEvent.PaymentStarted>()
            .onEach { updateFormField(it.paymentId) }
            .launchIn(scope)
    }

/* PRESENTATION */

    override fun getUiState(): GuardedTask
        = GuardedTask {
            // One response supplies both the mapped basket and the ADD permission, and the form
            // must be assigned before its summary layout is read as the task's result.
            val response = paymentsBasketList.execute()
            val basket = BasketMapper.mapBasket(response)
            val permissions = response.isActionAllowed(ActionType.ADD)
            form = BasketPresenter(basket, lifecycle, permissions)
            form.getSummaryLayout()
        }

    /**
     * A getter, so each access builds a new task that rereads the form when it runs instead of
     * reusing an earlier result.
     */
    private val domainResult: GuardedTask
        get() = GuardedTask {
            // The payments the form holds now, after any removals, drive both the fee prognosis
            // and the summary.
            val payments = form.collectState()
            val fees = paymentsBasketPrognoseFee.execute(payments)

            // The identifier is fetched only for more than one payment: with 3 payments the
            // identifier use case runs; with 1 or 0, basketId stays null and no call is made.
            val basketId = when {
                payments.size > 1 -> paymentsBasketIdentifier.execute()
                else -> null
            }

            // The factory value is cast to AppComponent, so any other type fails here with a
            // ClassCastException inside the task.
            val basketSummary = (presentationFactory.get() as AppComponent)
                .createBasketSummary(payments, fees, basketId)

            // The summary presenter ends up nested twice, as ExchangeResult(presentation =
            // SummaryStateResult(presentation = basketSummary)), through the two wrappers at the
            // end of the file.
            CurrencyFlowResult.Presentation(SummaryPresentationResult.Summary(basketSummary))
        }

    private fun createSummaryState(): GuardedTask = domainResult

    /**
     * Both buttons feed actions back into createPresenter: confirming sends AuthorizeAction with
     * the same payment, which becomes the delete task, and cancelling sends CloseAction.
     */
    private fun initDeleteDialog(payment: TransferWaiting): DialogPresentation {
        return DialogPresentation(
            title = PaymentsBasketTranslations.current().list().deleteDialog().title(),
            text = PaymentsBasketTranslations.current().list().deleteDialog().message(),
            positiveButton = TextAction(
                text = PaymentsBasketTranslations.current().list().deleteDialog().confirm(),
                action = BasketAction.AuthorizeAction(payment)
            ),
            negativeButton = TextAction(
                text = PaymentsBasketTranslations.current().list().deleteDialog().cancel(),
                action = BasketAction.CloseAction
            )
        )
    }

    private fun deleteWaitingTransfer(payment: TransferWaiting): GuardedTask {
        return GuardedTask {
            // The use case identifies the item to delete by the payment's accountName.
            paymentsBasketDeleteItem.execute(payment.accountName)
        }
    }

    /**
     * As an expression with no else branch, this when must cover every BasketAction subtype, so a
     * new subtype needs a branch here; DetailsAction opens the delete confirmation and
     * CancelAction opens the details screen.
     */
    private fun mapEntityResult(action: BasketAction): DomainTypes {
        return when (action) {
            is BasketAction.IdleAction -> DomainTypes.BackEvent
            is BasketAction.RefreshAction -> DomainTypes.SummaryTask(createSummaryState())
            is BasketAction.DetailsAction -> DomainTypes.Dialog(initDeleteDialog(action.payment))
            is BasketAction.CancelAction -> {
                // listPaymentsState builds a fresh snapshot on each read, so the details screen
                // gets the transfers as they stand at this moment.
                val payments = form.listPaymentsState.value.entities
                val payment = action.payment
                DomainTypes.Details(buildPaymentDetails(payments, payment))
            }
            is BasketAction.AuthorizeAction -> DomainTypes.DeleteTask(deleteWaitingTransfer(action.payment))
            BasketAction.CloseAction -> DomainTypes.CloseEvent
        }
    }

    private fun updateFormField(paymentId: String) {
        // Called from the event-bus collector once per PaymentStarted event, with that event's
        // paymentId.
        form.removePayment(paymentId)
    }

    fun buildPaymentDetails(
        payments: List<TransferWaiting>,
        payment: TransferWaiting
    ): BasketDetailsScreen {
        // Uses the same AppComponent cast as the summary; the details screen receives the whole
        // current list together with the selected payment.
        return (presentationFactory.get() as AppComponent).createBasketDetails(payments, payment)
    }

/* PRESENTATION */

    override fun createPresenter(entity: Placeholder): DomainTypes {
        // Basket actions go to mapEntityResult; any other placeholder goes to
        // handleUnhandledInteraction with a lambda that yields CloseEvent.
        return when(entity) {
            is BasketAction -> mapEntityResult(entity)
            else -> entity.handleUnhandledInteraction { DomainTypes.CloseEvent }
        }
    }

    /**
     * No backing field: each read asks the refresher for its current state.
     */
    val refreshState: StateHolder<*>
        get() = presentationRefresher.refreshState

    /** The refresher's state, as ActionPresentation hands it out. */
    override fun getDomainResult(): StateHolder<*> = refreshState
}

/** The events this presenter hands the screen: the basket's events, built through BasketEvent's companion. */
private typealias DomainTypes = BasketEvent

// The basket's texts (payments_basket.home) under the path the presenter reads them by: the screen title
// (transfers_list screen_title) under header(), and the payment's delete dialog (details delete_dialog) under list().
private fun PaymentsBasketTranslations.current(): BasketHomeTranslations = basket

private fun BasketHomeTranslations.header(): BasketHomeTranslations.TransfersListTranslations = transfersList

private fun BasketHomeTranslations.TransfersListTranslations.title(): RichText = screenTitle

private fun BasketHomeTranslations.list(): BasketHomeTranslations.DetailsTranslations = details

private fun BasketHomeTranslations.DetailsTranslations.deleteDialog(): DeleteDialogTranslations = deleteDialog

private fun DeleteDialogTranslations.title(): RichText = dialogTitle

private fun DeleteDialogTranslations.message(): RichText = text

/** Whether the list's permitted operations allow [operation]. */
private fun PermissionChecker.isActionAllowed(operation: ActionType): Boolean = hasPermission(operation)

/**
 * Exposes the form's summaryLayout under the name getUiState returns as its task result.
 */
private fun BasketPresenter.getSummaryLayout() = summaryLayout

/** The form's waiting transfers as they stand, removals included, in the basket's order. */
private class PaymentEntities(val entities: List<TransferWaiting>)

/**
 * A getter that returns an already initialized lazyOf, so every read maps holder.store.allPayments
 * into their models again rather than caching one list.
 */
private val BasketPresenter.listPaymentsState: Lazy<PaymentEntities>
    get() = lazyOf(PaymentEntities(holder.store.allPayments.map { it.model }))

// The summary presenter as the summary task's result, under the names this presenter gives it: the summary state
// (CurrencyFlowResult.SummaryStateResult) in the exchange result the flow result handler opens it from.
@Suppress("FunctionName")
private fun SummaryPresentationResult.Companion.Summary(presenter: SummaryPresenter): CurrencyFlowResult =
    CurrencyFlowResult.SummaryStateResult(presentation = presenter)

/**
 * Wraps a flow result in an ExchangeResult; together with Summary above, it forms the nested
 * result that domainResult returns.
 */
@Suppress("FunctionName")
private fun CurrencyFlowResult.Companion.Presentation(result: CurrencyFlowResult): SummaryPresentationResult =
    SummaryPresentationResult.ExchangeResult(presentation = result)
