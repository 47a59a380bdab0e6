/*
 * Builds the basket screen's summary layout from a PaymentsBasket and wires up the helpers that
 * keep it current. The holder first creates a store and a main bridge that share that store. The
 * layout is then built from both. The init block attaches binders and presenters to the bridge,
 * the store and the layout. removePayment edits the basket, and collectState reads the current
 * selection.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.presentation.bridges.BasketMainBridge
import pl.dorlelor.square.app.feature.payments.basket.presentation.chain.BasketCaptionPresenter
import pl.dorlelor.square.app.feature.payments.basket.presentation.chain.BasketWarningPresenter
import pl.dorlelor.square.app.feature.payments.basket.presentation.chain.BooleanFlowBinder
import pl.dorlelor.square.app.feature.payments.basket.presentation.chain.ButtonStateBinder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations

class BasketPresenter(
    private val paymentsBasket: PaymentsBasket,
    private val lifecycle: Lifecycle,
    private val authorizeEnabled: Boolean,
) {

    companion object {

        private val defaultCurrency = Currency.defaultCurrency

        /**
         * "0,00" uses a comma as the decimal separator. It is parsed once, in the default
         * currency.
         */
        val zeroAmount = Money.parse("0,00", defaultCurrency)
    }

    /**
     * @property store Basket data, view model.
     * @property bridges Coordination bridge shared by the submodules.
     */
    inner class PresenterScope {

        val store = BasketStore(paymentsBasket)

        /**
         * The bridge gets the same store instance, so a removal made through the presenter changes
         * the data the bridge reads.
         */
        val bridges = BasketMainBridge(paymentsBasket, store, lifecycle.onStack())
    }

    inner class SummaryFactory {

        private fun buildAuthorizeButton(): TextAction {
            return TextAction(
                label = PaymentsBasketTranslations.basket.summary.authorizeLabel,
                action = BasketAction.IdleAction
            )
        }

        @Suppress("FunctionName")
        fun buildSummary(): BasketLayout {
            // The button is present only when the store reported an invalid payment at
            // construction; otherwise the holder is empty. Because anyInvalid is computed once, a
            // later removal does not update this value.
            return BasketLayout(
                sectionHeader = PaymentsBasketTranslations.basket.summary.sectionHeader,
                newTransferButton = createReadOnlyValue(
                    if (holder.store.anyInvalid) buildAuthorizeButton() else null
                ),
                basketEmptyLabel = PaymentsBasketTranslations.basket.summary.emptyLabel,
                basketPaymentsPicker = this@BasketPresenter.holder.bridges.summaryState
            )
        }
    }

    /**
     * This must be declared before summaryLayout. buildSummary reads holder, and property
     * initializers run in declaration order.
     */
    val holder = PresenterScope()

    val summaryLayout = SummaryFactory().buildSummary()

    /**
     * This runs after both properties exist, which BasketWarningPresenter needs because it takes
     * summaryLayout. The created instances are not kept here.
     */
    init {
        ButtonStateBinder(holder.bridges, lifecycle.onStack())
        BooleanFlowBinder(holder.bridges, lifecycle.onStack())
        BasketCaptionPresenter(holder.bridges, lifecycle.onStack())
        BasketWarningPresenter(summaryLayout, holder.store, lifecycle.onStack(), authorizeEnabled)
    }

    /**
     * Removal only changes the store. An unknown id leaves the basket's contents as they were.
     */
    fun removePayment(paymentId: String) {
        holder.store.removePayment(paymentId)
    }

    /** The checked payments: the bridge's items source holds them as the basket's payment items. */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectState() = holder.bridges.itemsAction.flow.first() as List<PaymentsBasket.PaymentBasketItem>
}

/** The lifecycle's notifier, as the basket's bridges and binders are handed it. */
private operator fun ChangeNotifier.invoke() = this

/**
 * The selected payments across all accounts. The bridge keeps this source private and hands it
 * out as getTotalAction().
 */
private val BasketMainBridge.itemsAction get() = getTotalAction()
