/*
 * Shows a deposit's details page with an editable name row and keeps it current as matching
 * product events arrive. At construction it builds the name row, hands it and the lifecycle to the
 * delegated view, and builds the summary state once through a DepositDetailsPresenter. When
 * onStack runs, it subscribes to the broadcast flow. The flow is narrowed first to ProductOpened
 * events and then to those whose product id equals this deposit's id. Each surviving
 * DepositDetails is pushed to the action handler and rebuilds the summary state with the same name
 * row.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.account.usecase.DefaultProductHolderFlowUseCase
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.product.presentation.ProductEntity
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Every DepositDetailsView member not overridden here goes to actionHandler, so view calls made by
 * this presenter reach the handler passed in.
 */
class DepositDetailsPresenter3(
    private val depositDetails: DepositDetails,
    private val actionHandler: DepositDetailsView,
    dateTimeProvider: DateTimeProvider,
    private val eventBroadcast: SupplierUseCase<Flow<Any>>,
    defaultProductUseCase: DefaultProductHolderFlowUseCase,
    marketingBannerProvider: BannerPlacementProvider,
    context: Context,
) : BasePresentation(), DepositDetailsScreen, DepositDetailsView by actionHandler {

    /**
     * Declared before the init block on purpose: Kotlin runs property initializers and init blocks
     * in declaration order, so moving this below init would hand the view a null row.
     */
    private val screenState: EditableInputOption = createScreenStateForDeposit(depositDetails)

    init {
        actionHandler.hostLifecycle = lifecycle
        actionHandler.inputOption = screenState
    }

    /**
     * The default product use case is read once here, so the summary presenter keeps whatever
     * get() returned at construction.
     */
    private val summaryPresenter: DepositDetailsPresenter =
        createDetailsOverview(dateTimeProvider, marketingBannerProvider, defaultProductUseCase, context)
    /**
     * The first state comes from the deposit given at construction; later events replace the held
     * value through writeCurrent rather than creating a new holder.
     */
    private val summaryState: StateHolder<DepositDetailsViewState> = summaryPresenter.buildState(depositDetails, screenState).run(::createReadOnlyValue)

    private fun createScreenStateForDeposit(product: DepositDetails) =
        EditableInputOption(
            field = product.nameOrProduct.run(TextNodeFactory::create).run {
                // The deposit's nameOrProduct becomes a text node, which is then the input's
                // starting text under the name label.
                TextInputFactory.createDefaulted(this, Translations.DepositTranslations.details().nameLabel())
            },
            action = createReadOnlyValue(createEditActionLegacy(product)),
            saveAction = TextAction(Translations.actions().save(), entity = ProductEntity.Save),
            cancelAction = TextAction(Translations.actions().cancel(), entity = ProductEntity.Cancel)
        )


    /**
     * Only wiring: the arguments are passed straight to DepositDetailsPresenter, except the use
     * case, which is resolved through get().
     */
    private fun createDetailsOverview(
        dateTimeProvider: DateTimeProvider,
        marketingBannerProvider: BannerPlacementProvider,
        defaultProductUseCase: DefaultProductHolderFlowUseCase,
        context: Context,
    ) = DepositDetailsPresenter(
        dateTimeProvider,
        marketingBannerProvider,
        defaultProductUseCase.get(),
        context
    )


    // The name can only be edited when the deposit allows it
    private fun createEditActionLegacy(deposit: DepositDetails): TextAction? =
        if (deposit.hasPermission(ActionType.CHANGE_NAME)) {
            // The edit button appears only with CHANGE_NAME permission; the save and cancel
            // buttons are built either way.
            TextAction(Translations.actions().edit(), entity = ProductEntity.Edit)
        } else {
            null
        }

    override val formState: StateHolder<DepositDetailsViewState> get() = summaryState

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        // The order of wrappers matters: PaymentEventFlow must run before EventTypeFlowMapper,
        // whose collector hard-casts every value to ProductOpened. super.onStack runs first, and
        // launchIn ties collection to the scope handed in.
        eventBroadcast.get()
            .let(::PaymentEventFlow)
            .let { EventTypeFlowMapper(it, this) }
            .onEach { event ->
                ((event as EventBusEvent.ProductEvent.ProductOpened).product as? DepositDetails)?.let { details ->
                    // The page's actions (the edit forms) start from the changed deposit too.
                    (actionHandler as? DepositDetailsPresenter2)?.deposit = details
                    // Reuses the existing screenState, so the name row object the view already
                    // holds stays the same across updates.
                    formState.writeCurrent(summaryPresenter.buildState(details, screenState))
                }
            }
            .launchIn(scope)
    }

    /**
     * A cold wrapper that does no work until collected; each collect wraps the downstream
     * collector in a new id filter.
     */
    private class EventTypeFlowMapper(private val flow: Flow<Any?>, private val presenter: DepositDetailsPresenter3) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(EventTypeFilterCollector(collector, presenter))
        }

        private class EventTypeFilterCollector(private val collector: FlowCollector<Any?>, private val presenter: DepositDetailsPresenter3) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                val product = (value as EventBusEvent.ProductEvent.ProductOpened).product
                // Compares against the id given at construction, not the latest details pushed by
                // events, so the matched id never changes.
                if (product.id == presenter.depositDetails.id) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only ProductOpened values; every other type, and null, is dropped without error.
     */
    private class PaymentEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(PaymentEventFilterCollector(collector))
        }

        private class PaymentEventFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is EventBusEvent.ProductEvent.ProductOpened) {
                    collector.emit(value)
                }
            }
        }
    }
}

// The view's setters under the property names this presenter assigns them by. Nothing reads them back through
// these names (the view has no getters), so reading one is an error.

private var DepositDetailsView.hostLifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle
    get() = throw UnsupportedOperationException("hostLifecycle is write-only")
    set(value) = showMessage(value)

private var DepositDetailsView.inputOption: EditableInputOption
    get() = throw UnsupportedOperationException("inputOption is write-only")
    set(value) = showOptions(value)

/** The editable name row: the input, its edit button, and the save (confirm) and cancel buttons. */
private fun EditableInputOption(
    field: pl.dorlelor.square.app.widget.TextInputModel,
    action: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    saveAction: TextAction,
    cancelAction: TextAction,
) = EditableInputOption(input = field, editButton = action, confirmButton = saveAction, cancelButton = cancelAction)

// The name editor's texts: the input is labelled with the deposit's own name ("Nazwa własna lokaty"), its buttons
// are the common save, cancel and edit texts.
private fun pl.dorlelor.square.lib.translations.deposit.DepositDetailsTranslations.nameLabel() = displayName
/**
 * The receiver is not used; any call returns Translations.common.
 */
private fun Translations.actions() = Translations.common
