/*
 * Presents the currency exchange orders screen: getLoadingState fetches orders, maps them into a
 * section, computes the availability prompt, and publishes the resulting TransactionsScreen into
 * orderState. onVisible collects orderState and rewrites the prompt for verified users. onStack
 * listens on the event bus and drops rows for retried transactions from the published section.
 * Both of those reactions act only after getLoadingState has produced a state, because orderState
 * starts as null.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readOnlyValueOf
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.CurrencyExchangePresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeAvailability
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * presentationFactory is cast to AppComponent in createFormView and getAgreementView, but to
 * CurrencyExchangePresentationFactory in getFormView, so the supplied value must satisfy whichever
 * cast the called method uses.
 */
class CurrencyExchangeOrderPresenter(
    private val currencyExchangeOrders: NoArgUseCase<TransactionExchangeOrders>,
    private val activationStatusRepository: AuthorizationRepository,
    private val currencyExchangeCancelOrder: ParamSuspendUseCase<String, Unit>,
    private val eventBroadcast: SupplierUseCase<Flow<EventBusEvent>>,
    private val user: UserProfile,
    private val presentationFactory: ValueSupplier<*>,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(), CurrencyExchangeOrderView, ActionPresentation {

    /**
     * Stays null until getLoadingState first completes, so filterNotNull skips the start value and
     * removeItemById does nothing before then.
     */
    private val orderState = MutableStateFlow<TransactionsScreen?>(null)

    /**
     * The id must be a TransactionExchangeOrders.Item or requireNotNull throws
     * IllegalArgumentException inside the task; its transactionId is passed to the cancel use
     * case.
     */
    override fun getAmountFlow(id: Placeholder): GuardedTask = GuardedTask {
        val item = id as? TransactionExchangeOrders.Item
        requireNotNull(item) { "Found incorrect type" }
        currencyExchangeCancelOrder.execute(item.transactionId)
    }

    /**
     * Uses the same Item type check as getAmountFlow before building the form for that item.
     */
    override fun createFormView(id: Placeholder): OrderFormView {
        val item = id as? TransactionExchangeOrders.Item
        requireNotNull(item) { "Found incorrect type" }
        val appComponent = presentationFactory.get() as AppComponent
        return appComponent.createCurrencyExchangeOrderFormPresentation(
            item,
        )
    }

    /**
     * Bound to the stack scope, so retried transactions are removed for as long as that scope
     * lives, including while the screen is not visible.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        eventBroadcast.get()
            .filterIsInstance<EventBusEvent.TransactionEvent.TransactionRetried>()
            .onEach { event ->
                removeItemById(transactionId = event.transactionId)
            }
            .launchIn(scope)
    }

    /**
     * Each call starts a new collector in the given scope; since orderState is a StateFlow, an
     * already published state is reloaded at once.
     */
    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        orderState.filterNotNull()
            .onEach { state -> loadOrderState(state) }
            .launchIn(scope)
    }

    override fun getFormView(): OrderFormView {
        return (presentationFactory.get() as CurrencyExchangePresentationFactory).createOrderFormPresentation()
    }

    override fun getDomainResult(): StateHolder<*> = presentationRefresher.refreshState()

    /**
     * Builds the screen in order: fetch orders, create the new-order button, map the section,
     * compute the prompt, then publish and return the state.
     */
    override fun getLoadingState(): GuardedTask = GuardedTask {
        val orders = currencyExchangeOrders.execute()
        val transactionButton = TextAction(
            Translations.CurrencyExchangeTranslations.currencyOrders.createNewOrder(),
        )

        val section = ExchangeOrdersMapper().toOrdersView(exchangeOrderData = orders)

        // readOnlyValueOf wraps the first availability result; loadOrderState later overwrites
        // this same holder instead of rebuilding the screen.
        val activationPrompt = ExchangeAvailability.checkAvailability(
            activationStatusRepository.observeAgreements(UserAgreements.CURRENCY_EXCHANGE),
            user.isVerified,
        ).let(::readOnlyValueOf)

        val state = TransactionsScreen(
            createNewButton = transactionButton,
            section = section,
            activationPrompt = activationPrompt
        )
        // Publishing here triggers the onVisible collector and gives removeItemById a state to
        // edit.
        orderState.value = state
        state
    }

    override fun getAgreementView(): AgreementPresenter =
        (presentationFactory.get() as AppComponent).createCurrencyExchangeAgreementPresentation()

    private suspend fun loadOrderState(state: TransactionsScreen) {
        // For unverified users the prompt keeps the value computed in getLoadingState.
        if (user.isVerified) {
            state.activationPrompt.writeCurrent(
                ExchangeAvailability.checkAvailability(
                    activationStatusRepository.observeAgreements(UserAgreements.CURRENCY_EXCHANGE),
                    user.isVerified,
                )
            )
        }
    }

    /**
     * Matches on row.id.id; for example, rows with ids a, b, c and transactionId b leave a and c,
     * which replace the section's current item list.
     */
    private fun removeItemById(transactionId: String) {
        orderState.value?.let { state ->
            val filteredRows = state.section.items.readCurrent()
                .filterNot { row ->
                    row.id.id == transactionId
                }

            state.section.items.writeCurrent(filteredRows)
        }
    }
}
