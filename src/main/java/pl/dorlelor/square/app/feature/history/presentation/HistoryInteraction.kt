package pl.dorlelor.square.app.feature.history.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/** The last operations on a screen (the dashboard): the list, its items, pages and card spreads. */
interface HistoryInteraction {
    fun history(): GuardedTask

    fun historyItem(entity: IdentifiablePlaceholder): HistoryEvent

    fun historyPages(transactionId: IdentifiablePlaceholder): HistoryPage

    fun cardSpread(entity: IdentifiablePlaceholder): SpreadScreen

    fun historyPresentation(): TransactionHistoryView
}
