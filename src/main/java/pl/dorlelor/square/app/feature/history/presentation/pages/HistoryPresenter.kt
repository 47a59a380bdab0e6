/*
 * Presents transaction details as swipeable pages that start at the transaction that was opened.
 * The title is a fixed read-only value from the history translations. getConfig returns a guarded
 * task that builds either a PagerState over a fixed list or a PaginatedList fed by the paginator.
 * In both cases the AppComponent turns each history item into a details presentation.
 */
package pl.dorlelor.square.app.feature.history.presentation.pages

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.PaginatedList
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.lib.translations.Translations

internal class HistoryPresenter(
    private val entryModel: TransactionPosition,
    private val presentationFactory: AppComponent,
) : BasePresentation(), HistoryPage {
    private val state = FlowFactory.createReadOnlyValue(
        Translations.TransactionHistoryTranslations.history.details.screenTitle
    )

    override fun getDomainData() = state

    override fun getConfig() = content

    private val content = GuardedTask {
        // ListPosition yields pages built once from the held items, with the start index in a
        // mutable cell. For PaginatedPosition the mapper casts each loaded response to
        // TransactionHistory and flattens them, so a response of another type throws.
        when (entryModel) {
            is TransactionPosition.ListPosition -> PagerState(
                pages = entryModel.items.map { item ->
                    PagerState.PageContent(
                        page = presentationFactory.createTransactionDetailsPresentation(item),
                    )
                },
                index = FlowFactory.newMutableCell(
                    value = entryModel.index,
                ),
            )

            is TransactionPosition.PaginatedPosition -> PaginatedList(
                maxOptions = entryModel.index,
                paginator = entryModel.paginator,
                mapper = { responses ->
                    responses.flatMap { (it as TransactionHistory).list }.map { item ->
                        presentationFactory.createTransactionDetailsPresentation(item)
                    }
                }
            )
        }
    }
}
