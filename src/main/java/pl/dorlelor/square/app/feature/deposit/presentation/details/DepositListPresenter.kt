/*
 * Feeds a pager of deposit detail pages, one page per deposit returned by the list use case,
 * opened on a chosen deposit. getDomainData supplies the screen title as a fixed value. getConfig
 * supplies a GuardedTask that loads the deposits and builds the PagerState only when it is run.
 * getDomainResult passes through the refresher's result.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.list.DepositListScreen
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.DepositTranslations

/**
 * selectedDepositId may match either a deposit's accountName or its idOfferProposal; null starts
 * on the first page.
 */
class DepositListPresenter(
    private val selectedDepositId: String?,
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val depositListUseCase: NoArgUseCase<List<DepositDetails>>,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(), DepositListScreen, ActionPresentation {

    override fun getDomainData(): StateHolder<Any?>
        = initialState

    override fun getConfig(): GuardedTask
        =
            GuardedTask {
                val depositDetails: List<DepositDetails> = depositListUseCase.invoke()
                // Open on the selected deposit, or on the first page when it is not found
                val startPage = selectedDepositId?.let { id ->
                    depositDetails.indexOfFirst {
                        // The first match wins: selecting B among A, B, C gives page 1, while an
                        // unknown id makes indexOfFirst return -1, which takeIf turns into null
                        // and so page 0; an empty list also gives 0, with no pages.
                        it.accountName == id || it
                            .idOfferProposal == id
                    }.takeIf { it >= 0 }
                } ?: 0
                // get() is called once per deposit, and every page presentation is built up front
                // rather than when its page is shown.
                val pages = depositDetails.map { deposit ->
                    PagerState.PageContent(presentationFactory.get().createDepositDetailsPresentation(deposit))
                }
                // The page list is mutable, and the current page is a mutable state that starts at
                // startPage.
                PagerState(pages.toMutableList(), FlowFactory.newMutableState(startPage))
            }
    override fun getDomainResult(): StateHolder<Any?>
        = presentationRefresher.domainResult

    /**
     * Holds the screen title as a read-only value, initialized when the presenter is constructed.
     */
    private val initialState = FlowFactory.createReadOnlyValue<Any?>(
        DepositTranslations.details().screenTitle())
}
