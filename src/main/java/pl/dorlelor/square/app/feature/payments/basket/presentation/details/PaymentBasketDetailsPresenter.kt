/*
 * Drives a paged basket details screen with one page per basket payment, opening on the
 * preselected one, and a title that follows the category of the page in view. The pager's index
 * stream passes through two hand-written flow stages. The first turns the index into a category,
 * and the second turns the category into a title. The titles are then deduplicated and exposed as
 * state. All pages are built once, when the presenter is constructed, through the component
 * factory.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder as State
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket.PaymentBasketItem
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class PaymentBasketDetailsPresenter(
        payments: List<PaymentBasketItem>,
        preselectedPayment: TransferWaiting,
        private val presentationFactory: ValueSupplier<AppComponent>,
) : BasePresentation(), BasketDetailsScreen {

    /**
     * Kept as a property so the index collector can look up the payment behind each pager
     * position.
     */
    private val payments = payments
    /**
     * A payment matches by equality of its model. When nothing matches, indexOfFirst gives -1,
     * which fails the >= 0 check, so the pager starts at 0; a match at position 2 starts it at 2.
     * An empty list also starts at 0.
     */
    private val statePosition = payments.indexOfFirst { it.model == preselectedPayment }.takeIf { it >= 0 } ?: 0
    private val sectionsState = PagerState(
        pagesContent = payments.map {
            // The factory is asked once per payment, in list order, so page i always shows
            // payments[i].
            PagerState.PageContent(
                page = presentationFactory.get().createWaitingTransferDetails(it.model)
            )
        },
        indexBindable = newMutableState(statePosition)
    )

    // Title follows the transaction category of the currently selected page
    private val viewState: State<RichText> = createStateFromFlow(
            flowData = CategoryTitleFlow(SelectedIndexFlow(sectionsState.indexBindable.toFlow())).distinctUntilChanged(),
            initialValue = createCategoryTitle(null)
    )

    override fun getDomainData(): State<RichText> = viewState
    override fun getConfig() = GuardedTask(content = { sectionsState })

    /**
     * A null category, or any category other than the three handled, gives an empty plain-text
     * title. The same empty title is the state's initial value.
     */
    private fun createCategoryTitle(category: TransactionCategory?): RichText {
        val categoryTitles = Translations.PaymentsBasketTranslations.basket.details.title
        return when (category) {
            TransactionCategory.TRANSFER -> categoryTitles.standard
            TransactionCategory.TAX_TRANSFER -> categoryTitles.tax
            TransactionCategory.VAT_TRANSFER -> categoryTitles.vat
            else -> createPlainText("")
        }
    }

    /**
     * Maps each category to its title. The distinctUntilChanged applied after this stage drops
     * repeats, so paging from one TRANSFER payment to another emits no new title.
     */
    private inner class CategoryTitleFlow(
        private val inputFlow: Flow<TransactionCategory?>,
    ) : Flow<RichText> {
        /**
         * Each collection starts a fresh collection of the category flow, with the downstream
         * collector wrapped so that every category arrives as a title.
         */
        override suspend fun collect(collector: FlowCollector<RichText>) {
            inputFlow.collect(
                CategoryTitleCollector(
                    collector = collector
                )
            )
        }

        private inner class CategoryTitleCollector(
            private val collector: FlowCollector<RichText>,
        ) : FlowCollector<TransactionCategory?> {
            override suspend fun emit(value: TransactionCategory?) {
                collector.emit(createCategoryTitle(value))
            }
        }
    }

    private inner class SelectedIndexFlow(
        private val inputFlow: Flow<Int>,
    ) : Flow<TransactionCategory?> {
        /**
         * Collecting this stage collects the pager index, so no payment is looked up until the
         * title flow itself is collected.
         */
        override suspend fun collect(collector: FlowCollector<TransactionCategory?>) {
            inputFlow.collect(
                SelectedPaymentCollector(
                    collector = collector
                )
            )
        }

        private inner class SelectedPaymentCollector(
            private val collector: FlowCollector<TransactionCategory?>,
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // getOrNull turns an index outside the list, such as -1 or payments.size, into a
                // null category and so an empty title instead of an exception.
                val payment = payments.getOrNull(value)
                collector.emit(payment?.model?.transactionCategory)
            }
        }
    }
}

/** The pager over a fixed page list (PagerState's list constructor under the names used above). */
private fun PagerState(pagesContent: List<PagerState.Page>, indexBindable: Observable) =
    PagerState(pages = pagesContent, index = indexBindable)

/** The pager's index as a flow of page positions (the index holds Ints). */
private fun Observable.toFlow(): Flow<Int> = stateFlow.filterIsInstance<Int>()

/**
 * Passes the flow and its starting value straight to FlowFactory.
 */
private fun <T> createStateFromFlow(flowData: Flow<T>, initialValue: T): State<T> =
    FlowFactory.createStateFromFlow(flowData, initialValue)
