package pl.dorlelor.square.app.feature.payments.scheduled.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.uitl.PaginatedList
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.history.presentation.pages.DetailsRoute
import pl.dorlelor.square.app.feature.history.presentation.pages.ScheduledHistoryPage
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class ScheduledTransfersPresenter(
    private val initialItem: Placeholder,
    private val paginator: FormDataSource,
    private val presentationFactory: AppComponent
) : BasePresentation(), ScheduledHistoryPage {

    // Paging starts at the initially selected item, or at the first one if it is not loaded
    private val pagingState = PaginatedList(index = paginator.options
        .flatMap { it.list }
        .indexOfFirst {
            // Items match by equality on either the cyclic or the future field.
            it.cyclic == initialItem || it.future == initialItem
        }.coerceAtLeast(0), paginationSource = paginator) { content ->
        content
            .flatMap { it.list } // flatten
            .mapNotNull { item ->
                when {
                    // cyclic is checked first, so an item carrying both opens as a standing order;
                    // items with neither get no page.
                    item.cyclic != null -> DetailsRoute.StandingOrderDetails(
                        presenter = presentationFactory.createStandingOrderDetailsPresentation(item.cyclic, readOnly = true)
                    )

                    item.future != null -> DetailsRoute.FutureTransferDetails(
                        presenter = presentationFactory.createFutureTransferDetails(item.future)
                    )

                    else -> null
                }
            }
    }

    /**
     * Until the flow emits, the title is the empty text that a missing page maps to.
     */
    private val state = createStateFromFlow(
        flow = createItemsFlow(),
        emptyValue = null.toScreenState()
    )

    override fun getDomainData() = state
    /**
     * Every run hands out the same paging state built at construction.
     */
    override fun getConfig() = GuardedTask { pagingState }

    /**
     * Recomputes when the index or the pages change. An index past the loaded pages gives null and
     * an empty title, and distinctUntilChanged drops repeats, such as moving between two future
     * transfers.
     */
    private fun createItemsFlow() =
        combine(
            pagingState.indexBindable.flow,
            pagingState.pagesObservable.flow
        ) { index, items ->
            items.getOrNull(index)
        }
            .map { it.toScreenState() }
            .distinctUntilChanged()

    /**
     * Only loaded content pages get a title.
     */
    private fun PagerState.PageItem?.toScreenState(): RichText = when (this) {
        is PagerState.PageContent -> when (this.page) {
            is DetailsRoute.StandingOrderDetails -> Translations
                .StandingOrderTranslations.details.title
            is DetailsRoute.FutureTransferDetails -> Translations
                .FutureTransferTranslations.screen.title
            else -> "".toPlainText()
        }
        else -> "".toPlainText()
    }
}

/** A loaded page value of the list (what the paginator's options hold): its transfers and standing orders. */
private val Any?.list: List<ScheduledTransactionsResponse.FutureTransferItem>
    get() = (this as ScheduledTransactionsResponse).list

/** The pager over the paginator's pages, opened at page [index]. */
private fun PaginatedList(
    index: Int,
    paginationSource: FormDataSource,
    mapper: (List<Any?>) -> List<PagerState.Page>,
) = PaginatedList(maxOptions = index, paginator = paginationSource, mapper = mapper)

/** A state that holds [emptyValue] until [flow] emits. */
private fun <T> createStateFromFlow(flow: Flow<T>, emptyValue: T) = FlowFactory.createStateFromFlow(flow, emptyValue)

/** The pager's page index as it changes. */
private val Observable.flow: Flow<Int> get() = stateFlow.map { it as Int }

/**
 * The pager's page at [index], or null past the loaded ones: every page the pager holds is an item
 * (a loaded content page or the trailing placeholder).
 */
private fun List<PagerState.Page>.getOrNull(index: Int): PagerState.PageItem? =
    elementAtOrNull(index) as? PagerState.PageItem
