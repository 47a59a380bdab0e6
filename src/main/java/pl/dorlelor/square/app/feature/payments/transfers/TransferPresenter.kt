/*
 * Presents the transfers screen through a title provider and the shared refresher's domain result.
 * It supplies a guarded load task that builds the screen's tab selection.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.payments.transfers.TransferTitleProvider.TitleHeader
import pl.dorlelor.square.app.widget.TabSelection

class TransferPresenter(
    private val userPresentationFactory: AppComponent,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(), TransfersView, ActionPresentation {
    /**
     * A single instance per presenter. getPresenter returns it, and it is the presenter whose
     * title source the history tab receives.
     */
    private val transferModel = TransferTitleProvider()

    override fun getPresenter(): TransferTitleProvider
        = transferModel

    /**
     * Delegates to the refresher, so the domain result is the same state the refresher holds.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()

    /**
     * The factory calls run inside the GuardedTask block, so each presentation is created whenever
     * that task runs it. The tabs follow list order: tabs, basket, scheduled, defined recipients,
     * then history, which gets null and the title source.
     */
    override fun getLoadState(): GuardedTask
        = GuardedTask {
            TabSelection(
                listOf(
                    TitleHeader.TabsHeader(userPresentationFactory.createTransfersTabs()),
                    TitleHeader.BasketHeader(userPresentationFactory.createPaymentsBasket()),
                    TitleHeader.ScheduledHeader(userPresentationFactory.createScheduledHistoryPresentation()),
                    TitleHeader.DefinedRecipientsHeader(userPresentationFactory.createDefinedRecipientsPresentation()),
                    TitleHeader.HistoryHeader(
                        userPresentationFactory.createTransactionHistoryPresentation(
                            null, presenter.getTitleSource()
                        )
                    )
                )
            )
        }
}
