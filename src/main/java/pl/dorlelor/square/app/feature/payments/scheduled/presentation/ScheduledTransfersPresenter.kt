package pl.dorlelor.square.app.feature.payments.scheduled.presentation

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import pl.dorlelor.square.app.common.domain.GuardedTask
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
                        presentation = presentationFactory.createStandingOrderDetailsPresentation(item.cyclic, isScheduled = true)
                    )

                    item.future != null -> DetailsRoute.FutureTransferDetails(
                        presentation = presentationFactory.createFutureTransferDetails(item.future)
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
        is PagerState.PageContent<DetailsRoute> -> when (this.page) {
            is DetailsRoute.StandingOrderDetails -> Translations
                .StandingOrderTranslations.details.title
            is DetailsRoute.FutureTransferDetails -> Translations
                .FutureTransferTranslations.screen.title
            else -> "".toPlainText()
        }
        else -> "".toPlainText()
    }
}
